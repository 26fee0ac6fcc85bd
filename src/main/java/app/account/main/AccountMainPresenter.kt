/*
 * Drives one account's main screen: construction starts the loads for the account, indicator and
 * pay availability, banners, payment button title and gift button, and each load feeds a LiveData
 * the view observes. Each open* action first registers this account through the interactor as the
 * one to act on, then navigates on the main thread once that completes, with progress bound to
 * actionStatesBunch. Banners rotate: the last element shows first, and a single-shot
 * CountDownTimer advances to the next element and re-arms itself until onCleared cancels it. Every
 * subscription is registered with untilDestroy.
 */
package app.account.main

import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.ids.common.Event
import app.ids.common.log.logError
import app.ids.domain.BalancePARAMSProvider
import app.mobile.core.domain.interactor.Router
import app.ids.domain.interactors.account.AccountInteractor
import app.ids.domain.interactors.account.gift.GiftButton
import app.ids.domain.interactors.account.gift.GiftButtonInteractor
import app.ids.domain.interactors.banner.BannerInteractor
import app.ids.domain.interactors.cache.AccountRepoMapper
import app.ids.domain.interactors.counters.CountersTransmissionInteractor
import app.ids.presentation.base.BasePresenter
import app.ids.presentation.base.ErrorLiveData
import app.ids.presentation.base.StateLiveData
import app.ids.presentation.base.bindToStates
import app.ids.presentation.base.bindToStatesBatch
import app.ids.presentation.base.bindToStatesCompletable
import app.ids.presentation.navigation.screens.AccountInformationScreen
import app.ids.presentation.navigation.screens.BalanceDetailsScreen
import app.ids.presentation.navigation.screens.GiftScreen
import app.ids.presentation.navigation.screens.NotificationHistoryScreen
import app.ids.presentation.navigation.screens.NotificationsScreen
import app.ids.presentation.navigation.screens.PaymentScreen
import app.ids.presentation.navigation.screens.TransmissionsScreen
import app.ids.ui.notifications.NotificationHistoryFragment.Companion.AccountItemType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class AccountMainPresenter(
    private val accountNumber: String,
    val accountKdProvider: Int,
    cacheInteractor: AccountRepoMapper,
    private val accountInteractor: AccountInteractor,
    private val bannerInteractor: BannerInteractor,
    private val countersTransmissionInteractor: CountersTransmissionInteractor,
    private val balanceParamsProvider: BalancePARAMSProvider,
    private val router: Router,
    private val giftButtonInteractor: GiftButtonInteractor,
) : BasePresenter() {
    /**
     * Kept so a new rotation can cancel the running one and onCleared can stop it; stays null
     * until a list with more than one banner arrives.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds between banner switches, set once in init from the setting multiplied by 1000,
     * e.g. a setting of 30 gives 30000.
     */
    private val rotationTimeMillis: Long
    /**
     * Filtered copy of the latest banner list; showNextBanner indexes into it.
     */
    private var banners: List<BannerElement> = emptyList()

    val loadAccountStatesBunch = StateLiveData<Account>()
    val actionStatesBunch = StateLiveData<Unit>()
    val indicatorAndPayAvailLiveData = StateLiveData<IndicatorAndPayAvailData>()
    /**
     * Gets the detailsError carried on an account emission, so the account itself can still reach
     * loadAccountStatesBunch.
     */
    val accountErrorLiveData = ErrorLiveData<Throwable>()
    /**
     * Wrapped in Event for the view; null content means there is no banner to show, and
     * removeShownBanner reads the current content back.
     */
    val bannerElementToShow = MutableLiveData<Event<BannerElement?>>()
    val giftButtonLiveData = StateLiveData<GiftButton>()
    /**
     * Receives only URLs with an http or https scheme, as filtered by openUrl.
     */
    val openUrlLiveData = MutableLiveData<Event<String>>()
    val paymentButtonTitleLiveData = StateLiveData<String>()

    init {
        val settings = cacheInteractor.getSystemSettings()
        // A missing settings object falls back to 180, so the delay becomes 180000 ms.
        rotationTimeMillis = 1000 * (settings?.adContainerRotationTime ?: 180L)

        // All five loads start here, so the presenter begins fetching as soon as it is built.
        loadIndicationAndPayAvail()
        loadAccount()
        loadBanners()
        loadPaymentButtonTitle()
        loadGiftButton()
    }

    private fun loadAccount() {
        // The trailing lambda posts a loading state to loadAccountStatesBunch.
        val obs = accountInteractor.updateAndGetAccountObservable(accountNumber) {
            loadAccountStatesBunch.postLoading(true)
        }.doOnNext {
            // A details error is sent on its own channel without stopping the stream.
            if (it.detailsError != null)
                accountErrorLiveData.postValue(it.detailsError)
        }
        obs.bindToStatesBatch(loadAccountStatesBunch).untilDestroy()
    }

    private fun loadBanners() {
        // Banners are keyed by the account's idService; with flatMapObservable each new list
        // emission calls showBanners again, which restarts rotation.
        accountInteractor.getAccount(accountNumber)
            .flatMapObservable { account -> bannerInteractor.fetchAndObserveBannerElements(account.idService) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBanners(it) }, { it.logError() })
            .untilDestroy()
    }

    private fun loadGiftButton() {
        // The gift button depends on the loaded account, so both calls run in sequence on the io
        // scheduler.
        accountInteractor.getAccount(accountNumber)
            .flatMap { account -> giftButtonInteractor.getGiftButton(account) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToStates(giftButtonLiveData)
            .untilDestroy()
    }

    private fun loadIndicationAndPayAvail() {
        // Keyed by accountKdProvider rather than the account number; only the observe thread is
        // set here.
        val payAvail = accountInteractor.loadIndicationAndPayAvail(accountKdProvider)
            .observeOn(AndroidSchedulers.mainThread())
        payAvail.bindToStates(indicatorAndPayAvailLiveData).untilDestroy()
    }

    private fun loadPaymentButtonTitle() {
        // No schedulers are set, so the title is computed on whatever thread getAccount emits on.
        accountInteractor.getAccount(accountNumber)
            .map { account -> balanceParamsProvider.providePaymentButtonTitle(account) }
            .bindToStates(paymentButtonTitleLiveData)
            .untilDestroy()
    }

    fun openAccountInformation() {
        // doOnComplete runs only on successful completion, so if setAccountToAct errors no
        // navigation happens; the other open* methods follow this pattern.
        val obs = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(AccountInformationScreen) }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    fun openBalanceDetails() {
        val obs = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(BalanceDetailsScreen) }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    fun openNotificationHistory() {
        val obs = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                router.navigateTo(
                    NotificationHistoryScreen(
                        AccountItemType.ACCOUNT
                    )
                )
            }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    fun openPayment() {
        val obs = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(PaymentScreen) }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    fun openTransmissions() {
        // The account returned by the interactor is also checked by checkCounters, and navigation
        // happens only after both steps complete.
        val obs = accountInteractor.setAndGetAccountToAct(accountNumber).flatMapCompletable {
            countersTransmissionInteractor.checkCounters(it)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(TransmissionsScreen) }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    fun openNotifications() {
        val obs = accountInteractor.setAccountToAct(accountNumber)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { router.navigateTo(NotificationsScreen) }
        obs.bindToStatesCompletable(actionStatesBunch).untilDestroy()
    }

    /**
     * A null URL is ignored.
     */
    fun openUrl(url: String?) {
        if (url != null) {
            val scheme = Uri.parse(url).scheme
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true))
                openUrlLiveData.postValue(Event(url))
        }
    }

    fun onGiftButtonClick(giftButton: GiftButton) {
        val url = giftButton.url
        // A gift button without a URL makes the click do nothing.
        if (url != null)
            router.navigateTo(GiftScreen(url))
    }

    /**
     * Removes the banner currently held in bannerElementToShow, whose content may be null, for the
     * account's idService; the removal runs on the io scheduler.
     */
    fun removeShownBanner() {
        accountInteractor.getAccount(accountNumber)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { account ->
                    bannerInteractor.removeAddElement(
                        account.idService,
                        bannerElementToShow.value?.peekContent()
                    )
                },
                { it.logError() })
            .untilDestroy()
    }

    /**
     * Example: [A, B, C] shows C and starts the timer; [A] shows A with no timer; an empty list
     * posts Event(null).
     */
    private fun showBanners(banners: List<BannerElement>) {
        this.banners = banners.filterNotNull()
        if (this.banners.isNotEmpty()) {
            bannerElementToShow.postValue(
                Event(this.banners.last())
            )
            if (this.banners.size > 1) {
                startRotationTimer()
            }
        } else {
            bannerElementToShow.postValue(Event(null))
        }
    }

    /**
     * Example with [A, B, C]: current C has index 2, so rotation wraps to A; current A moves to B;
     * a current element not in the list gives index -1, so banners[0] is shown.
     */
    private fun showNextBanner() {
        val size = banners.size
        if (size > 1) {
            val elementToDisplay = bannerElementToShow.value?.peekContent()
            val currentIndex = banners.indexOf(elementToDisplay)

            // after the last banner the rotation starts over
            val nextElement = if (currentIndex < size - 1) {
                banners[currentIndex + 1]
            } else {
                banners.first()
            }
            bannerElementToShow.postValue(Event(nextElement))

            // The timer fires once per period, so it is re-armed after every switch to keep
            // rotating.
            startRotationTimer()
        }
    }

    private fun startRotationTimer() {
        // Cancelling first keeps at most one rotation timer running.
        countDownTimer?.cancel()

        // Interval equals total duration, so onTick does nothing and only onFinish matters.
        countDownTimer = object : CountDownTimer(rotationTimeMillis, rotationTimeMillis) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                showNextBanner()
            }

        }.start()
    }

    override fun onCleared() {
        // Stops the pending timer so showNextBanner is not called after the presenter is cleared.
        countDownTimer?.cancel()
        super.onCleared()
    }

    companion object {
        val typeIds: List<Int> = listOf(1, 10, 12, 13, 7, 5)
    }
}
