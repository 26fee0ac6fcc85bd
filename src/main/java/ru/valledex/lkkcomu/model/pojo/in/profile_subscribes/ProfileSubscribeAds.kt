/*
 * Holds one advertising provider's contact details as read by Gson, with a subscription flag and a
 * not-available flag per channel, plus list-diff helpers and a lookup by mode. areItemsTheSame
 * matches rows by provider code alone, while areContentsTheSame uses the generated equals over
 * every constructor field, logoImg included.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.SerializedName

/**
 * One advertising provider with its four channels. logoImg is a drawable id set by the repository.
 */
data class ProfileSubscribeAds(
    @SerializedName("kd_provider") val kdProvider: Int = 0,
    @SerializedName("nm_provider") val nmProvider: String? = null,
    @SerializedName("nm_email") val nmEmail: String? = null,
    @SerializedName("nn_phone") val nnPhone: String? = null,
    @SerializedName("pr_email_subscr") val isEmailPrSubscr: Boolean = false,
    @SerializedName("pr_phone_subscr") val isPhonePrSubscr: Boolean = false,
    @SerializedName("pr_viber_subscr") val isViberPrSubscr: Boolean = false,
    @SerializedName("pr_whatsapp_subscr") val isWhatsappPrSubscr: Boolean = false,
    @SerializedName("pr_phone_not_available") val isPhoneNotAvailable: Boolean = false,
    @SerializedName("pr_viber_not_available") val isViberNotAvailable: Boolean = false,
    @SerializedName("pr_whatsapp_not_available") val isWhatsappNotAvailable: Boolean = false,
    @Transient val logoImg: Int = 0
) {
    /**
     * Same kdProvider means the same row even when flags differ, so a changed flag counts as an
     * update of that row and not as a new item.
     */
    fun areItemsTheSame(other: ProfileSubscribeAds): Boolean = kdProvider == other.kdProvider

    fun areContentsTheSame(other: ProfileSubscribeAds): Boolean = this == other

    /**
     * Reads the subscription flag only; the not-available flags are not consulted here.
     */
    fun isSubscribed(mode: ProfileSubscriptionMode): Boolean = when (mode) {
        ProfileSubscriptionMode.EMAIL -> isEmailPrSubscr
        ProfileSubscriptionMode.PHONE -> isPhonePrSubscr
        ProfileSubscriptionMode.VIBER -> isViberPrSubscr
        ProfileSubscriptionMode.WHATSAPP -> isWhatsappPrSubscr
        // ANALOG has no flag in this class, so it always answers false.
        ProfileSubscriptionMode.ANALOG -> false
    }
}
