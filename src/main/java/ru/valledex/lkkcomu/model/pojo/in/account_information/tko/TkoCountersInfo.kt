/*
 * A TKO meter row with nullable nm_service and nm_factory values.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName

class TkoCountersInfo(
        @SerializedName("nm_service") val nmService: String? = null,
        @SerializedName("nm_factory") val nmFactory: String? = null
)
