/*
 * Wire form of a MES bill row; every field is nullable, since any key may be missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.SerializedName

data class MesBillsDataResponse(
    @SerializedName("dt_period") val dtPeriod: String?,
    @SerializedName("nn_bill") val nnBill: String?,
    @SerializedName("sm_charged") val smCharged: Double?,
    @SerializedName("sm_payed") val smPayed: Double?
)
