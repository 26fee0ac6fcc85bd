/*
 * Envelope whose data rows are the TKO balance details of an account.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

class TkoOutput(@SerializedName("data") var data: List<Account.TkoDetails>? = null)
