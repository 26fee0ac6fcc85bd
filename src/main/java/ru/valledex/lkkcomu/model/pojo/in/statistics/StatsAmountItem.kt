package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import com.google.gson.annotations.SerializedName

/** An amount charged or paid on a date of a month. */
data class StatsAmountItem(
    @SerializedName("dt_period") val dtPeriod: String?,
    @SerializedName("sm_amount") val smAmount: Double?
)
