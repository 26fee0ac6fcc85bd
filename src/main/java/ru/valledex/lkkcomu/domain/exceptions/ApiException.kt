package ru.valledex.lkkcomu.domain.exceptions

/**
 * An error answer of the API: its code (may be empty) and the text to show.
 */
class ApiException(val errorCode: String, val errorText: String?) : Exception(errorText)
