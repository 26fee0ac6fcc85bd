/*
 * Gson model of one e-mail subscription entry, identified by idService and nnLs, with its address
 * in nmEmail and an on/off flag.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.SerializedName

data class ProfileSubscribeMoe(
    @SerializedName("id_service") val idService: Int = 0,
    @SerializedName("nn_ls") val nnLs: String? = null,
    @SerializedName("nm_email") val nmEmail: String? = null,
    @SerializedName("pr_email_subscr") val isEmailPrSubscr: Boolean = false
)
