package ru.valledex.lkkcomu.domain.entity.sudir

import com.google.gson.annotations.SerializedName

/**
 * An external sign-in system linked to the profile.
 */
data class LinkedSystem(
    @SerializedName("kd_system") val kdSystem: String = "",
    @SerializedName("nm_system") val nmSystem: String? = null
)
