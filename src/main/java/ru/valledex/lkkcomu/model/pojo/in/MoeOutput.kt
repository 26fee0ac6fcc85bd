/*
 * Envelope whose data rows are the MOE balance details of an account.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

class MoeOutput(@SerializedName("data") var data: List<Account.MoeDetails>? = null)
