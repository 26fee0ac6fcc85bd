/*
 * Validation failure carrying a message and an ErrorCode for the caller.
 */
package ru.valledex.lkkcomu.domain.exceptions

import app.client.core.domain.error.ErrorCode

class DataValidationException(message: String, val errorCode: ErrorCode) : Exception(message)
