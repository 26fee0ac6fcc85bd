package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * Password rules from the server; the defaults apply until they are loaded.
 */
data class PasswordSettings(
    @SerializedName("nn_min_length") val minLength: Int = 8,
    @SerializedName("nn_max_length") val maxLength: Int = 32,
    @SerializedName("pr_digit") val isDigitRequired: Boolean = true,
    @SerializedName("pr_upper_case") val isUpperCaseRequired: Boolean = false
)
