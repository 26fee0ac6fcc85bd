package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.SerializedName

/**
 * One tariff period. Dates are ISO strings (yyyy-MM-dd); a name without its value, or a value
 * without its name, is not shown.
 */
data class MesTariffHistoryItem(
        @SerializedName("dt_st") val dtSt: String? = null,
        @SerializedName("dt_en") val dtEn: String? = null,
        @SerializedName("nm_t1") val nmT1: String? = null,
        @SerializedName("vl_t1_tariff") val vlT1Tariff: Float? = null,
        @SerializedName("nm_t2") val nmT2: String? = null,
        @SerializedName("vl_t2_tariff") val vlT2Tariff: Float? = null,
        @SerializedName("nm_t3") val nmT3: String? = null,
        @SerializedName("vl_t3_tariff") val vlT3Tariff: Float? = null,
        @SerializedName("nm_t1_within") val nmT1Within: String? = null,
        @SerializedName("vl_t1_tariff_within") val vlT1TariffWithin: Float? = null,
        @SerializedName("nm_t2_within") val nmT2Within: String? = null,
        @SerializedName("vl_t2_tariff_within") val vlT2TariffWithin: Float? = null,
        @SerializedName("nm_t3_within") val nmT3Within: String? = null,
        @SerializedName("vl_t3_tariff_within") val vlT3TariffWithin: Float? = null
)
