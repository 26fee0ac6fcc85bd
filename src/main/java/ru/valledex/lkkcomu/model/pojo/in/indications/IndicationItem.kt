package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.SerializedName

/** A meter reading of one tariff zone taken on `dtIndication`. */
data class IndicationItem(
    @SerializedName("dt_indication") val dtIndication: String?,
    @SerializedName("nm_tariff_zone") val nmTariffZone: String?,
    @SerializedName("vl_indication") val vlIndication: Double?
)
