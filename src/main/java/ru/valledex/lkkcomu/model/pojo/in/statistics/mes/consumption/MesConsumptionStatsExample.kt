package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption

import com.google.gson.annotations.SerializedName

data class MesConsumptionStatsExample(@SerializedName("data") val data: List<MesConsumptionItem>?)

/** Consumption of one tariff zone (1 to 3) in the month of `dtPeriod`. */
data class MesConsumptionItem(
    @SerializedName("dt_period") val dtPeriod: String?,
    @SerializedName("nn_tariff_zone") val nnTariffZone: Int?,
    @SerializedName("nm_tariff_zone") val nmTariffZone: String?,
    @SerializedName("vl_consumption") val vlConsumption: Double?
)
