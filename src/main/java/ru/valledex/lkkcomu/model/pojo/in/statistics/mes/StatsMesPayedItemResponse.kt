/*
 * Gson model of one payment: its date text and amount, both nullable.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.SerializedName

data class StatsMesPayedItemResponse(
    @SerializedName("dt_pay") val dtPay: String?,
    @SerializedName("sm_pay") val smPay: Double?
)
