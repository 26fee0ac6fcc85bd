/*
 * Builds the user's profile from four requests zipped together: the profile itself, the ad
 * subscriptions, the billing subscriptions from the subclass's getSubscribes, and the list from
 * getSubscribesMoe. The result is kept in cachedProfile. Only the profile request can fail the
 * whole load; the other three fall back to empty metadata. After a save, the cache is either
 * dropped so the next loadProfile refetches, or patched with the saved row. Billing subscriptions
 * also go through a BehaviorSubject, which observeSubscribeMes exposes to screens.
 */
package app.client.core.data.repository

import app.calvalin.repo.UiMetadataCachedRepo
import app.client.core.domain.SessionProvider
import app.client.core.domain.profile.ProfileResources
import app.ids.OptionalMetadata
import app.mobile.client.data.ApiVersionProvider
import app.mobile.core.data.prefs.AppPrefsManager
import app.profile.model.ProfileComponents
import app.profile.model.ProfileRepository
import app.profile.model.ProfileSaveResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileSaveResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.domain.entity.sudir.LinkedSystem
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * The profile is cached after the first load; saves drop or patch the cache. The plain getters
 * (isEditable, isPasswordSet, getPasswordSettings, getSizeLimits) read what the last loads stored.
 */
abstract class BaseProfileRepo(
    protected val profileService: ProfileService,
    protected val uiMetadataCachedRepo: UiMetadataCachedRepo,
    protected val sessionProvider: SessionProvider,
    protected val profileResources: ProfileResources,
    protected val appPrefsManager: AppPrefsManager,
    protected val apiVersionProvider: ApiVersionProvider
) : ProfileRepository {

    /**
     * Read on every access, so the calls wrapped in Single.defer use the session current at
     * subscription time, not the one current when the Single was built.
     */
    protected val session: String get() = sessionProvider.getSession()

    /**
     * Results can arrive on Retrofit's io threads while the getters are read from other threads,
     * so these fields are volatile; null here means not loaded yet or invalidated.
     */
    @Volatile private var cachedProfile: ProfileComponents? = null
    /**
     * Stays false until a reloadProfile succeeds, because it is written only in toComponents.
     */
    @Volatile private var editable = false
    /**
     * Holds default settings until observeMetadata succeeds; getSizeLimits reads its min and max.
     */
    @Volatile private var passwordSettings = PasswordSettings()
    /**
     * Holds no value until the first successful loadSubscribesMes, so observeSubscribeMes can tell
     * whether it must load first.
     */
    private val subscribeMes = BehaviorSubject.create<List<ProfileSubscribeMes>>()

    /**
     * Raw billing subscriptions from the variant; loadSubscribesMes adds the logo and publishes
     * them.
     */
    abstract fun getSubscribes(): Single<List<ProfileSubscribeMes>>

    /**
     * Runs a full reload, which replaces the cache; the loaded profile itself is discarded.
     */
    override fun observeRefresh(): Completable = reloadProfile().ignoreElement()

    /**
     * If the request fails, the error reaches the caller and the previous settings stay in place.
     */
    override fun observeMetadata(): Completable =
        Single.defer { profileService.getPasswordSettings(session) }
            .doOnSuccess { passwordSettings = it }
            .ignoreElement()

    /**
     * Loads the profile form metadata into the cached repo, so the screen reads it from memory.
     */
    override fun observeUiMetadata(): Completable = Completable.defer { uiMetadataCachedRepo.getUiMetadata(PROFILE_FORM).ignoreElement() }

    /**
     * The profile request is not passed through optional, so its error fails the zip; a failure of
     * ads, billing or the getSubscribesMoe list only empties that part. loadSubscribesMes
     * publishes to subscribeMes even if the profile then fails.
     */
    override fun reloadProfile(): Single<ProfileComponents> =
        Singles.zip(
            Single.defer { profileService.getProfile(session, apiVersionProvider.version) }.compose(BaseResponse.fetchResult()),
            getSubscribeAds().optional(),
            loadSubscribesMes().optional(),
            Single.defer { profileService.getSubscribesMoe(session) }.map { it.data.orEmpty() }.optional()
        ) { profile, ads, mes, moe -> toComponents(profile, ads, mes, moe) }
            .doOnSuccess { cachedProfile = it }

    /**
     * Deferred so the cache is checked at subscription; a null cache falls through to
     * reloadProfile, which fills it.
     */
    override fun loadProfile(): Single<ProfileComponents> =
        Single.defer { cachedProfile?.let { Single.just(it) } ?: reloadProfile() }

    /**
     * Uses reloadProfile rather than the cache, so a confirmation made since the last load is
     * seen; a missing confirmation block gives false.
     */
    override fun checkEmailConfirmed(): Single<Boolean> =
        reloadProfile().map { it.confirmationOptional.value?.isEmailConfirmed ?: false }

    override fun checkPhoneConfirmed(): Single<Boolean> =
        reloadProfile().map { it.confirmationOptional.value?.isPhoneConfirmed ?: false }

    /**
     * Each attribute becomes kdAttribute as text mapped to its value, with null sent as an empty
     * string; a repeated kdAttribute keeps the last value. Success drops the cache.
     */
    override fun updateAttributes(attrs: List<Attribute>): Single<List<Attribute>> =
        Single.defer { profileService.updateAttributes(session, attrs.associate { it.kdAttribute.toString() to it.vlAttribute.orEmpty() }) }
            .compose(BaseResponse.fetchResult())
            .doOnSuccess { cachedProfile = null }

    /**
     * ad carries the wanted state of the channel named by mode. A reply without a row keeps ad;
     * a refused one fails.
     */
    override fun updateSubscribeAd(ad: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Single<ProfileSubscribeAds> =
        Single.defer { profileService.setSubscribeAd(session, ad.kdProvider, mode.code, ad.isSubscribed(mode)) }
            .compose(BaseResponse.fetchResult())
            .map { (it.firstOrNull { row -> row.areItemsTheSame(ad) } ?: ad).copy(logoImg = profileResources.adsLogo) }
            .doOnSuccess { saved ->
                cachedProfile = cachedProfile?.let { p ->
                    p.copy(subscribeAd = OptionalMetadata(p.subscribeAd.value?.map { if (it.areItemsTheSame(saved)) saved else it }))
                }
            }

    /**
     * Bills go to one channel: EMAIL or ANALOG (paper) is chosen for the account of mes. A refused
     * change fails.
     */
    override fun updateSubscribeMes(mes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): Single<ProfileSubscribeMes> =
        Single.defer { profileService.setSubscribeMes(session, mes.idService, mode.code) }
            .compose(BaseResponse.fetchResult())
            .map { rows ->
                (rows.firstOrNull { it.areItemsTheSame(mes) }
                    ?: mes.copy(isEmailPrSubscr = mode == ProfileSubscriptionMode.EMAIL, isPhysPrSubscr = mode == ProfileSubscriptionMode.ANALOG))
                    .copy(logoImg = profileResources.mesLogo)
            }
            .doOnSuccess { saved ->
                val list = (subscribeMes.value ?: cachedProfile?.mes?.value).orEmpty()
                    .map { if (it.areItemsTheSame(saved)) saved else it }
                // The list starts from the subject or, if that is empty, from the cached profile.
                // map only replaces a matching row and never adds one: for example, [A, B] with
                // saved B' gives [A, B'], while an empty list stays empty.
                subscribeMes.onNext(list)
                // The cache is patched rather than dropped; if nothing was cached it stays null.
                cachedProfile = cachedProfile?.copy(mes = OptionalMetadata(list))
            }

    /**
     * Loads the subscriptions once if nothing is held yet, then follows every load and update.
     */
    override fun observeSubscribeMes(): Observable<List<ProfileSubscribeMes>> =
        Completable.defer { if (subscribeMes.hasValue()) Completable.complete() else loadSubscribesMes().ignoreElement() }
            .andThen(subscribeMes.hide())

    /**
     * Null data gives an empty list; each row gets the ads logo.
     */
    override fun getSubscribeAds(): Single<List<ProfileSubscribeAds>> =
        Single.defer { profileService.getSubscribeAds(session) }
            .map { response -> response.data.orEmpty().map { it.copy(logoImg = profileResources.adsLogo) } }

    override fun getSubscribeEmails(lsId: Int): Single<List<SetLsSubscrEmailResponse>> =
        Single.defer { profileService.getSubscribeEmails(session, lsId) }.map { it.data.orEmpty() }

    /**
     * Served from the cache when present.
     */
    override fun getFullName(): Single<String> = loadProfile().map { it.fullName }

    /**
     * Returns defaults until observeMetadata has succeeded.
     */
    override fun getPasswordSettings(): PasswordSettings = passwordSettings

    /**
     * A password already set for the profile (or for linkedSystem) is changed with passwordChange
     * and checked against the old one; otherwise passwordSet sets the first one.
     */
    override fun changePassword(
        profile: ProfileComponents,
        passwordChange: PasswordChange,
        passwordSet: PasswordSet,
        linkedSystem: LinkedSystem?
    ): Single<ProfileSaveResult> {
        // A null linkedSystem means the profile's own password.
        val kdSystem = linkedSystem?.kdSystem
        // Decided from the profile passed in, not from the cache. Null and empty kdSystem are
        // treated as equal: with no linkedSystem, a row with kdSystem "" and isPswSet true selects
        // a password change.
        val isSet = profile.pswSetCheck.value.orEmpty().any { it.isPswSet && it.kdSystem.orEmpty() == kdSystem.orEmpty() }
        return Single.defer {
            // The change sends the old and new passwords; the set request sends only passwordSet's
            // new password.
            if (isSet) profileService.changePassword(session, passwordChange.oldPassword, passwordChange.newPassword, kdSystem)
            else profileService.setPassword(session, passwordSet.newPassword, kdSystem)
        }
            .flatMap { toSaveResult(it.data?.firstOrNull() ?: ProfileSaveResponse(-1)) }
            .doOnSuccess { cachedProfile = null }
    }

    override fun isEditable(): Boolean = editable

    /**
     * Counts only rows with no kdSystem. Reads the cache, so it is false while the cache is null,
     * including right after changePassword or updateAttributes drop it.
     */
    override fun isPasswordSet(): Boolean =
        cachedProfile?.pswSetCheck?.value.orEmpty().any { it.isPswSet && it.kdSystem.isNullOrEmpty() }

    /**
     * First is the minimum length, second the maximum.
     */
    override fun getSizeLimits(): Pair<Int, Int> = Pair(passwordSettings.minLength, passwordSettings.maxLength)

    /**
     * Publishes every successful load, including the one made inside reloadProfile.
     */
    private fun loadSubscribesMes(): Single<List<ProfileSubscribeMes>> =
        getSubscribes()
            .map { list -> list.map { it.copy(logoImg = profileResources.mesLogo) } }
            .doOnSuccess { subscribeMes.onNext(it) }

    private fun toComponents(
        profile: ProfileResponse,
        ads: OptionalMetadata<List<ProfileSubscribeAds>>,
        mes: OptionalMetadata<List<ProfileSubscribeMes>>,
        moe: OptionalMetadata<List<ProfileSubscribeMoe>>
    ): ProfileComponents {
        // Side effect of building the components: isEditable follows the last loaded profile.
        editable = profile.isEditable
        return ProfileComponents(
            fullName = profile.fullName.orEmpty(),
            personalAttrs = profile.personalAttrs.orEmpty(),
            email = OptionalMetadata(profile.email),
            phone = OptionalMetadata(profile.phone),
            attrs = OptionalMetadata(profile.attrs),
            subscribeAd = ads,
            mes = mes,
            moe = moe,
            confirmationOptional = OptionalMetadata(profile.confirmation),
            linkedSystems = OptionalMetadata(profile.linkedSystems),
            pswSetCheck = OptionalMetadata(profile.pswSetCheck)
        )
    }

    /**
     * A kdResult of 0 is success; any other value becomes an error.
     */
    private fun toSaveResult(response: ProfileSaveResponse): Single<ProfileSaveResult> =
        if (response.kdResult == 0) {
            // An empty or null nmResult is replaced, so the user always gets a message: for
            // example, nmResult "" gives passwordSavedMessage.
            Single.just(ProfileSaveResult(response.isNeedToConfirmPhone,
                response.nmResult?.takeIf { it.isNotEmpty() } ?: profileResources.passwordSavedMessage))
        } else {
            // The code becomes the exception's text code, for example kdResult 5 gives "5"; a null
            // nmResult gives an empty message.
            Single.error(ApiException(response.kdResult.toString(), response.nmResult.orEmpty()))
        }

    /**
     * A part that fails to load becomes empty instead of failing the whole profile.
     */
    private fun <T : Any> Single<T>.optional(): Single<OptionalMetadata<T>> =
        map { OptionalMetadata(it) }.onErrorReturn { OptionalMetadata.empty() }

    companion object {
        /**
         * Form key that observeUiMetadata passes to getUiMetadata.
         */
        const val PROFILE_FORM = "profile"
    }
}
