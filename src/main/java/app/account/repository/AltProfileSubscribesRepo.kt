/*
 * Reuses BaseProfileRepo for profile handling and replaces only the subscription list. That list
 * comes from the Alt API and is requested with the session value.
 */
package app.account.repository

import app.mobile.client.data.ApiVersionProvider
import app.client.core.data.repository.BaseProfileRepo
import app.client.core.domain.SessionProvider
import app.calvalin.repo.UiMetadataCachedRepo
import app.client.core.domain.profile.ProfileResources
import app.mobile.core.data.prefs.AppPrefsManager
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.api.service.AltLkkApi
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class AltProfileSubscribesRepo(
        private val altLkkApi: AltLkkApi,
        profileService: ProfileService,
        uiMetadataCachedRepo: UiMetadataCachedRepo,
        sessionProvider: SessionProvider,
        profileResources: ProfileResources,
        appPrefsManager: AppPrefsManager,
        apiVersionProvider: ApiVersionProvider
) : BaseProfileRepo(profileService, uiMetadataCachedRepo, sessionProvider, profileResources, appPrefsManager, apiVersionProvider) {

    /**
     * A response whose data is null yields an empty list, so the emitted list is never null.
     * Request failures still arrive as the Single's error.
     */
    override fun getSubscribes(): Single<List<ProfileSubscribeMes>> =
            altLkkApi.getAltSubsProfile(session).map { it.data ?: listOf() }
}
