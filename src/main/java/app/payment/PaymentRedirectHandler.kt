/*
 * Recognises payment return deep links and turns them into navigation to the payment redirect
 * screen. handleRedirectUrl overrides the hook of the base ranking view model. A URL starting with
 * any of three fixed prefixes clears the stored last payment link and the pending screen, and then
 * navigates.
 */
package app.payment

import app.mobile.core.common.navigation.screens.PaymentRedirectScreen
import app.mobile.core.data.prefs.AppPrefsManager
import app.ids.data.ranking.RankingRepo as RankingRepository
import app.mobile.core.domain.interactor.Router
import app.payment.balance.BaseRankingViewModel
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

class PaymentRedirectHandler(
    rankingId: String?,
    rankingRepo: RankingRepository,
    private val appPrefsManager: AppPrefsManager,
    private val router: Router
) : BaseRankingViewModel(rankingId, rankingRepo, appPrefsManager, router) {

    override fun handleRedirectUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val handleSberPayment = url.startsWith("altapp://alt_back_url_s")
        val handleCoinPayment = url.startsWith("altapp://alt_back_url_c")
        val handleDemoPayment = url.startsWith("altapp://alt_back_url_d")

        // The saved link and pending screen are cleared before navigating, and the provider is
        // always ALT whichever prefix matched.
        if (handleSberPayment || handleCoinPayment || handleDemoPayment) {
            appPrefsManager.clearLastPaymentLink()
            router.setPendingScreen(null)
            val paymentRedirect = PaymentRedirect(redirectUrl = url, provider = Provider.ALT)
            router.navigateTo(PaymentRedirectScreen(paymentRedirect = paymentRedirect))
        }

        // True exactly when the navigation above was issued, while null or any other URL gives
        // false.
        return handleSberPayment || handleCoinPayment || handleDemoPayment
    }
}
