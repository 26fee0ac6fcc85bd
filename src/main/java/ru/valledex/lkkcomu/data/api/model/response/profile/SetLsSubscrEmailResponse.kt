/*
 * One e-mail subscription row of an account service: its id, address and whether it is active.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

data class SetLsSubscrEmailResponse(
    @SerializedName("id_service") val idService: Int = 0,
    @SerializedName("nm_email") val nmEmail: String? = null,
    @SerializedName("pr_active") val isActive: Boolean = false
)
