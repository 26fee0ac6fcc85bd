package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * Answer of a save call: kd_result 0 is success, any other code fails with nm_result as the text.
 */
data class ProfileSaveResponse(
    @SerializedName("kd_result") val kdResult: Int = 0,
    @SerializedName("nm_result") val nmResult: String? = null,
    @SerializedName("pr_need_confirm_phone") val isNeedToConfirmPhone: Boolean = false
)
