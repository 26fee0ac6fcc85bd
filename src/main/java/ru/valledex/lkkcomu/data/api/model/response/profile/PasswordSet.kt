package ru.valledex.lkkcomu.data.api.model.response.profile

/**
 * First password of a profile that has none yet.
 */
data class PasswordSet(val newPassword: String)
