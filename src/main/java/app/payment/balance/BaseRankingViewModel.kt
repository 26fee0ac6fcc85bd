package app.payment.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ids.common.Event
import app.ids.data.ranking.RankingRepo as RankingRepository
import app.mobile.core.data.prefs.AppPrefsManager
import app.mobile.core.domain.interactor.Router

/**
 * Model of a pay page. A non-empty link is kept as the last payment link and loaded; an empty one
 * asks for the app ranking when that is available and otherwise leaves the page.
 */
open class BaseRankingViewModel(
    rankingId: String?,
    rankingRepo: RankingRepository,
    private val appPrefsManager: AppPrefsManager,
    private val router: Router
) : ViewModel() {

    private val _linkEmpty = MutableLiveData<Event<Unit>>()
    val linkEmpty: LiveData<Event<Unit>> get() = _linkEmpty

    private val _linkLoaded = MutableLiveData<Event<String>>()
    val linkLoaded: LiveData<Event<String>> get() = _linkLoaded

    init {
        when {
            !rankingId.isNullOrEmpty() -> {
                appPrefsManager.setLastPaymentLink(rankingId)
                _linkLoaded.value = Event(rankingId)
            }
            rankingRepo.isRankingAvailable() -> _linkEmpty.value = Event(Unit)
            else -> router.goBack()
        }
    }

    /** True when the URL was handled here and the page must not load it. */
    open fun handleRedirectUrl(url: String?): Boolean = false

    /** Leaving the page drops the last payment link, so it is not reopened. */
    open fun handleBack(): Boolean {
        appPrefsManager.clearLastPaymentLink()
        router.goBack()
        return true
    }
}
