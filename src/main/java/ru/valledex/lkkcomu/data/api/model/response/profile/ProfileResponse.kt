/*
 * Gson model of the profile answer, declared as a data class so equality and copy cover every
 * field. Each parameter has a default, which gives Gson a no-argument constructor that applies
 * them. Every field except pr_editable defaults to null, while pr_editable defaults to true, so a
 * profile counts as editable unless the answer says otherwise.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.sudir.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.sudir.PswSetCheck
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

data class ProfileResponse(
    @SerializedName("nm_full_name") val fullName: String? = null,
    @SerializedName("personal_attrs") val personalAttrs: List<Attribute>? = null,
    @SerializedName("email") val email: Attribute? = null,
    @SerializedName("phone") val phone: Attribute? = null,
    @SerializedName("attrs") val attrs: List<Attribute>? = null,
    @SerializedName("confirmation") val confirmation: ProfileConfirmation? = null,
    @SerializedName("linked_systems") val linkedSystems: List<LinkedSystem>? = null,
    @SerializedName("psw_set_check") val pswSetCheck: List<PswSetCheck>? = null,
    @SerializedName("pr_editable") val isEditable: Boolean = true
)
