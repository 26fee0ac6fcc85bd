package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import com.google.gson.annotations.SerializedName

/**
 * An advertising banner shown on the account screen; equal banners have equal fields.
 */
data class BannerElement(
    @SerializedName("id_element") val idElement: Int = 0,
    @SerializedName("nm_title") val title: String? = null,
    @SerializedName("vl_image_url") val imageUrl: String? = null,
    @SerializedName("vl_url") val url: String? = null
)
