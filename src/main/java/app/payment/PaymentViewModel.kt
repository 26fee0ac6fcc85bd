/*
 * Drives the payment screen: it loads the UI elements on creation, registers a payment and opens
 * its link in a web view, applies and marks promos, and reopens the last saved payment link.
 * Loading and registration outcomes flow into StateLiveData holders through the subscribeToState
 * helpers, and every subscription is kept by the base presenter's disposables. paymentState
 * carries a one-shot Event when the user tries to pay without confirming.
 */
package app.payment

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ids.presentation.base.BasePresenter
import app.ids.presentation.base.AppSchedulers as Schedulers
import app.ids.presentation.base.StateLiveData
import app.ids.presentation.base.subscribeToState
import app.ids.presentation.base.subscribeToStateCompletable
import app.mobile.core.common.navigation.screens.WebViewScreen
import app.payment.promo.PromoEventItem as PromoEvent
import app.mobile.core.data.prefs.AppPrefsManager
import app.mobile.core.domain.interactor.Router
import app.payment.register.PaymentInteractor
import app.payment.register.PaymentRegisterParams
import app.payment.register.PaymentUiElements
import app.ids.common.Event

@SuppressLint("CheckResult")
class PaymentViewModel(
    private val paymentInteractor: PaymentInteractor,
    private val router: Router,
    private val prefs: AppPrefsManager,
    private val schedulers: Schedulers
) : BasePresenter() {

    val uiElements = StateLiveData<PaymentUiElements>()
    val paymentResult = StateLiveData<Unit>()
    private val _paymentState = MutableLiveData<Event<Unit>>()
    val paymentState: LiveData<Event<Unit>>
        get() = _paymentState

    init {
        loadUiElements()
    }

    fun loadUiElements() {
        paymentInteractor.loadPaymentScreen()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeToState(uiElements)
            .apply(::addDisposable)
    }

    fun goBack() = router.goBack()

    fun registerPayment(email: String, phone: String?, sum: Double, isConfirmed: Boolean) {
        // Without confirmation nothing is sent; only a one-off Event is emitted, and paymentResult
        // is left unchanged.
        if (!isConfirmed) {
            _paymentState.value = Event(Unit)
            return
        }
        // sum.toString() uses Kotlin Double formatting: 150.0 becomes "150.0", and ten million
        // becomes "1.0E7".
        val params = PaymentRegisterParams(
            smTotal = sum.toString(),
            email = email,
            phone = phone
        )
        // Navigation to the payment link happens in doOnSuccess on the ui scheduler before
        // completion reaches paymentResult. ignoreElement then drops the response.
        paymentInteractor.registerPayment(params)
            .observeOn(schedulers.ui())
            .doOnSuccess { router.navigateTo(WebViewScreen(it.paymentLink)) }
            .ignoreElement()
            .subscribeToStateCompletable(paymentResult)
            .apply(::addDisposable)
    }

    fun applyPromo(promoEvent: PromoEvent) {
        paymentInteractor.applyPromo(promoEvent.promoEventId)
            .observeOn(schedulers.ui())
            .subscribeOn(schedulers.io())
            .subscribeToStateCompletable(StateLiveData())
            .apply(::addDisposable)
    }

    /**
     * Marks the matching promo in place. uiElements is not set again, so the screen keeps the
     * typed sum and e-mail.
     */
    fun updatePromoSelected(promoEvent: PromoEvent, isSelected: Boolean) {
        // Does nothing when the elements are not loaded yet or no promo has the same id.
        uiElements.data.value?.promoEvents?.find { it.promoEventId == promoEvent.promoEventId }?.setSelected(isSelected)
    }

    fun openLastPaymentLink() {
        val lastPaymentLink = prefs.getLastPaymentLink()
        // When no link is saved, nothing happens.
        if (lastPaymentLink != null) {
            router.navigateTo(WebViewScreen(lastPaymentLink))
        }
    }

}
