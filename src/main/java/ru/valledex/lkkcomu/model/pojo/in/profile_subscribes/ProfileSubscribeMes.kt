package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.SerializedName

/**
 * Bill delivery of one account: by e-mail or on paper to nmAddress. logoImg is set by the repository.
 */
data class ProfileSubscribeMes(
    @SerializedName("id_service") val idService: Int = 0,
    @SerializedName("nn_ls") val nnLs: String? = null,
    @SerializedName("nm_email") val nmEmail: String? = null,
    @SerializedName("pr_email_subscr") val isEmailPrSubscr: Boolean = false,
    @SerializedName("nm_address") val nmAddress: String? = null,
    @SerializedName("pr_phys_subscr") val isPhysPrSubscr: Boolean = false,
    @Transient val logoImg: Int = 0
) {
    fun areItemsTheSame(other: ProfileSubscribeMes): Boolean = idService == other.idService && nnLs == other.nnLs

    fun areContentsTheSame(other: ProfileSubscribeMes): Boolean = this == other
}
