/*
 * Defines the profile data contract in RxJava terms. Completable observers signal refresh and
 * metadata work, and Single loaders emit the ProfileComponents snapshot or single parts of it.
 * Update methods take one changed item with a ProfileSubscriptionMode and emit the resulting item.
 * changePassword takes a ProfileComponents, the type loadProfile and reloadProfile emit, and
 * reports a ProfileSaveResult.
 */
package app.profile.model

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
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

    fun observeRefresh(): Completable

    fun observeMetadata(): Completable

    fun observeUiMetadata() : Completable

    fun reloadProfile(): Single<ProfileComponents>

    fun loadProfile(): Single<ProfileComponents>

    fun checkEmailConfirmed(): Single<Boolean>

    fun checkPhoneConfirmed(): Single<Boolean>

    /**
     * Takes and emits a whole list of attributes rather than a single changed one.
     */
    fun updateAttributes(attrs: List<Attribute>): Single<List<Attribute>>

    fun updateSubscribeAd(ad: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Single<ProfileSubscribeAds>

    fun updateSubscribeMes(mes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): Single<ProfileSubscribeMes>

    /**
     * Unlike the Single getters, this Observable can emit more than one list over its lifetime.
     */
    fun observeSubscribeMes(): Observable<List<ProfileSubscribeMes>>

    fun getSubscribeAds(): Single<List<ProfileSubscribeAds>>

    fun getSubscribeEmails(lsId: Int): Single<List<SetLsSubscrEmailResponse>>

    fun getFullName(): Single<String>

    /**
     * These return plain values directly, unlike the loaders above, which wrap their results in Single.
     */
    fun getPasswordSettings() : PasswordSettings

    /**
     * linkedSystem is nullable, so a caller can request the change without naming any linked
     * system.
     */
    fun changePassword( profile: ProfileComponents,
        passwordChange: PasswordChange,
        passwordSet: PasswordSet,
        linkedSystem: LinkedSystem?) : Single<ProfileSaveResult>

    fun isEditable(): Boolean

    fun isPasswordSet(): Boolean

    fun getSizeLimits(): Pair<Int, Int>
}
