/*
 * Groups one profile snapshot into an immutable data class. fullName and personalAttrs are plain
 * values, and every other section is wrapped in OptionalMetadata, so callers handle each section
 * on its own.
 */
package app.profile.model

import app.ids.OptionalMetadata
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.sudir.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.sudir.PswSetCheck
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe

/**
 * Generated equals, hashCode and copy use all eleven properties in declaration order, and each
 * property's own equals decides whether two snapshots match.
 */
data class ProfileComponents(
    val fullName: String,
    val personalAttrs: List<Attribute>,
    val email: OptionalMetadata<Attribute>,
    val phone: OptionalMetadata<Attribute>,
    val attrs: OptionalMetadata<List<Attribute>>,
    val subscribeAd: OptionalMetadata<List<ProfileSubscribeAds>>,
    val mes: OptionalMetadata<List<ProfileSubscribeMes>>,
    val moe: OptionalMetadata<List<ProfileSubscribeMoe>>,
    val confirmationOptional: OptionalMetadata<ProfileConfirmation>,
    val linkedSystems: OptionalMetadata<List<LinkedSystem>>,
    val pswSetCheck: OptionalMetadata<List<PswSetCheck>>
)
