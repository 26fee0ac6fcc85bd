package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * The current MES balance of an account.
 */
class MesOutput(@SerializedName("data") var data: List<Balance>? = null) {

    class Balance(@SerializedName("vl_balance") var vlBalance: Double = 0.0)
}
