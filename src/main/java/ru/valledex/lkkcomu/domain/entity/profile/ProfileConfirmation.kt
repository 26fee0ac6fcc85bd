/*
 * Whether e-mail and phone are confirmed; an absent key defaults to false.
 */
package ru.valledex.lkkcomu.domain.entity.profile

import com.google.gson.annotations.SerializedName

data class ProfileConfirmation(
    @SerializedName("pr_email_confirmed") val isEmailConfirmed: Boolean = false,
    @SerializedName("pr_phone_confirmed") val isPhoneConfirmed: Boolean = false
)
