package ru.valledex.lkkcomu.domain.entity.sudir

import com.google.gson.annotations.SerializedName

/**
 * Whether the profile has its own password (kd_system empty) or one for a linked system.
 */
data class PswSetCheck(
    @SerializedName("kd_system") val kdSystem: String? = null,
    @SerializedName("pr_psw_set") val isPswSet: Boolean = false
)
