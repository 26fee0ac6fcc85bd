package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.SerializedName

/**
 * Whether readings can be sent and bills paid for the accounts of a provider kind.
 */
data class IndicatorAndPayAvailData(
    @SerializedName("pr_indication_avail") val isIndicationAvail: Boolean = false,
    @SerializedName("pr_pay_avail") val isPayAvail: Boolean = false
)
