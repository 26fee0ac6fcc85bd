/*
 * Loads the authorization elements once when created, uses the element with kdElement 221 to
 * decide whether to open onboarding, and then posts the whole list to the inherited
 * loadAuthElements. The onboarding check runs before the post, so the navigation to onboarding is
 * issued before observers receive the list. If loading fails, the error is only logged and nothing
 * is posted.
 */
package app.onboarding

import android.app.Application
import app.ids.presentation.base.AppSchedulers as Schedulers
import app.mobile.core.common.navigation.screens.OnboardingScreen
import app.mobile.core.common.ui.auth.BaseViewModel
import app.mobile.core.domain.interactor.Router
import app.mobile.core.domain.interactor.auth.AuthInteractor
import app.mobile.core.domain.interactor.push.PushNotificationInteractor
import app.mobile.core.domain.provider.OfficialSitesProvider
import app.ids.common.log.logError
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class AuthElementsViewModel(
    app: Application,
    private val authInteractor: AuthInteractor,
    pushNotificationInteractor: PushNotificationInteractor,
    schedulers: Schedulers,
    private val router: Router,
    officialSitesProvider: OfficialSitesProvider
) : BaseViewModel(app, authInteractor, pushNotificationInteractor, schedulers, router, officialSitesProvider) {

    init {
        authInteractor.getAuthElements()
            .observeOn(schedulers.ui())
            .subscribe({ onElementsLoaded(it) }, ::onLoadError)
            .apply(::addDisposable)
    }

    private fun onElementsLoaded(elementList: List<Element>) {
        // Element with kdElement 221 holds the onboarding content
        val onboardingElement = elementList.asSequence()
            .firstOrNull { it.kdElement == 221 }
        // Nothing happens when no element matches or its content is null; an empty content list
        // passes a count of 0.
        onboardingElement
            ?.content
            ?.also { onboardingList ->
                checkIfOnboardingPossibleToShow(onboardingList.size, onboardingElement.isPrVisible)
            }

        // postValue queues delivery to the main thread rather than setting the value
        // synchronously.
        loadAuthElements.postValue(elementList)
    }

    /**
     * Opens onboarding only when all three hold: onboarding is not completed, it has been shown
     * fewer times than there are content items, and the element is visible. For example, a show
     * count of 2 with 3 items passes the count check, while 3 with 3 fails it.
     */
    fun checkIfOnboardingPossibleToShow(onboardingCount: Int, isPrVisible: Boolean) {
        if (!authInteractor.isOnboardingCompleted() &&
            authInteractor.getOnboardingShowCount() < onboardingCount &&
            isPrVisible
        ) {
            router.navigateTo(OnboardingScreen.ONBOARDING)
        }
    }

    private fun onLoadError(error: Throwable) {
        error.logError()
    }
}
