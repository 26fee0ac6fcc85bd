package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName

/**
 * counterInfo is loaded on demand and kept out of equals, so a contract with its counters filled
 * in still matches the one already listed.
 */
data class MoeContractsInfo(
        @SerializedName("nm_pu") val nmPu: String? = null,
        @SerializedName("nm_service") val nmService: String? = null,
        @SerializedName("nm_contact") val nmContact: String? = null
) {
    @SerializedName("counter_info")
    var counterInfo: List<MoeCountersInfo>? = null
}
