package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * The current MES balance of an account. A row with a non-zero kd_result is a refusal, nm_result its text.
 */
class MesOutput(@SerializedName("data") var data: List<Balance>? = null) {

    class Balance(
        @SerializedName("vl_balance") var vlBalance: Double = 0.0,
        @SerializedName("kd_result") var kdResult: Int = 0,
        @SerializedName("nm_result") var nmResult: String? = null
    )
}
