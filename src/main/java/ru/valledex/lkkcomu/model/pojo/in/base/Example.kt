package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.SerializedName

/**
 * The common answer envelope: rows of results, each with its result code and text.
 */
class Example(@SerializedName("data") var data: List<Datum>? = null) {

    class Datum(
        @SerializedName("kd_result") var kdResult: Int? = null,
        @SerializedName("nm_result") var nmResult: String? = null,
        @SerializedName("sm_charge") var smCharge: Double? = null,
        @SerializedName("pay_link_mes") var payLinkMes: String? = null,
        @SerializedName("nm_email") var nmEmail: String? = null,
        @SerializedName("nn_phone") var nnPhone: String? = null,
        @SerializedName("kd_provider") var kdProvider: Int? = null
    ) {
        /** A missing code counts as success; only a non-zero code is an error. */
        fun isSuccess(): Boolean = kdResult == null || kdResult == SUCCESS
    }

    companion object {
        const val SUCCESS = 0
    }
}
