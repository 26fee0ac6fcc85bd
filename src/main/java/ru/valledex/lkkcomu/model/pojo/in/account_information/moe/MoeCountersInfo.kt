/*
 * A MOE meter row; all of its fields are mutable and nullable.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName

/**
 * errorMessage has no SerializedName, so Gson reads it under its own property name.
 */
class MoeCountersInfo(
        @SerializedName("id_counter") var idCounter: Int? = null,
        @SerializedName("nm_service") var nmService: String? = null,
        @SerializedName("nm_factory") var nmFactory: String? = null,
        @SerializedName("new_vl_indication") var newVlIndication: String? = null,
        var errorMessage: String? = null
)
