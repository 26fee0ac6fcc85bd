package app.profile.model

import g.a.b_2
import g.a.h_2
import g.a.u
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.sudir.LinkedSystem
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

interface ProfileRepository {

    fun observeRefresh(): b_2

    fun observeMetadata(): b_2

    fun observeCalvaLin() : b_2

    fun reloadProfile(): u<ProfileComponents>

    fun loadProfile(): u<ProfileComponents>

    fun checkEmailConfirmed(): u<Boolean>

    fun checkPhoneConfirmed(): u<Boolean>

    fun updateAttributes(attrs: List<Attribute>): u<List<Attribute>>

    fun updateSubscribeAd(ad: ProfileSubscribeAds, mode: ProfileSubscriptionMode): u<ProfileSubscribeAds>

    fun updateSubscribeMes(mes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): u<ProfileSubscribeMes>

    fun observeSubscribeMes(): h_2<List<ProfileSubscribeMes>>

    fun getSubscribeAds(): u<List<ProfileSubscribeAds>>

    fun getSubscribeEmails(lsId: Int): u<List<SetLsSubscrEmailResponse>>

    fun getFullName(): u<String>

    /**
     * These return plain values directly, unlike the loaders above, which wrap their results in u.
     */
    fun getPasswordSettings() : PasswordSettings

    /**
     * linkedSystem may be null. The result reports whether phone confirmation must follow and
     * carries a message.
     */
    fun changePassword( profile: ProfileComponents,
        psC: PasswordChange,
        psParam: PasswordSet,
        linkedSystem: LinkedSystem?) : u<ProfileSaveResult>

    fun isEditable(): Boolean

    fun isPasswordSet(): Boolean

    fun getSizeLimits(): Pair<Int, Int>
}
