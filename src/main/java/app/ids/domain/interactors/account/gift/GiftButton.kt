package app.ids.domain.interactors.account.gift

import com.google.gson.annotations.SerializedName

/**
 * The gift button of an account's screen; without a URL it leads nowhere.
 */
data class GiftButton(
    @SerializedName("nm_title") val title: String? = null,
    @SerializedName("vl_url") val url: String? = null
)
