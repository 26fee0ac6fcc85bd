/*
 * A TKO contract row; unlike MoeContractsInfo, its counter list is a read-only constructor value.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName

class TkoContractsInfo(
        @SerializedName("nm_pu") val nmPu: String? = null,
        @SerializedName("nm_service") val nmService: String? = null,
        @SerializedName("nm_contact") val nmContact: String? = null,
        @SerializedName("counter_info") val counterInfo: List<TkoCountersInfo>? = null
)
