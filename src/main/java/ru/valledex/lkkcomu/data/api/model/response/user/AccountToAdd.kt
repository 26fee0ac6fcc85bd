package ru.valledex.lkkcomu.data.api.model.response.user

/**
 * The account the user asked to add: its number and the owner type it is bound by.
 */
class AccountToAdd(var accountNumber: String? = null, var boundedType: Int = 0)
