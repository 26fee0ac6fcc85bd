package ru.valledex.lkkcomu.data.api.model.response.profile

/**
 * Change of a password that is already set: the old one is checked by the server.
 */
data class PasswordChange(val oldPassword: String, val newPassword: String)
