/*
 * Gives the auth screens their UI elements and the onboarding state. Elements come from the cached
 * metadata repository for one section on the IO scheduler; onboarding values are read
 * synchronously from SharedPreferences, with defaults when nothing is stored.
 */
package app.mobile.core.domain.interactor.auth

import android.content.SharedPreferences
import app.calvalin.repo.UiMetadataCachedRepo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface AuthInteractor {
    fun getAuthElements(): Single<List<Element>>
    fun isOnboardingCompleted(): Boolean
    fun getOnboardingShowCount(): Int
}

/**
 * Auth elements are the metadata elements of the auth section; the onboarding state is read from
 * the preferences the onboarding screen writes.
 */
class AuthInteractorImpl(
    private val uiMetadataCachedRepo: UiMetadataCachedRepo,
    private val prefs: SharedPreferences
) : AuthInteractor {

    /**
     * subscribeOn moves the repository call off the calling thread, so callers may subscribe from
     * the main thread.
     */
    override fun getAuthElements(): Single<List<Element>> =
        uiMetadataCachedRepo.getElements(AUTH_SECTION).subscribeOn(Schedulers.io())

    override fun isOnboardingCompleted(): Boolean = prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false)

    /**
     * Zero when the count was never stored.
     */
    override fun getOnboardingShowCount(): Int = prefs.getInt(KEY_ONBOARDING_SHOW_COUNT, 0)

    companion object {
        const val AUTH_SECTION = 1
        const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
        const val KEY_ONBOARDING_SHOW_COUNT = "onboarding_show_count"
    }
}
