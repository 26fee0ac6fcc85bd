/*
 * Runs the balance payment screen. It fills the email, balance, account and promo events from the
 * view model's uiElements, then registers a payment with the entered email, sum and agreement
 * flag. Before paying, it offers each unselected promo event in a dialog and applies the selected
 * ones. The binding and adapter exist only between onViewCreated and onDestroyView.
 */
package payment.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.promo.PromoEventItem as PromoEvent
import app.core.ui.observeWith
import app.client.core.domain.error.ErrorCode
import app.payment.PaymentViewModel
import app.payment.balance.BalancePaymentFragment
import app.ui.payment.PaymentScreenBinding
import app.util.ext.moveCursorToEnd
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_alt.R
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import app.payment.register.PaymentUiElements
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ui.events.EventsAdapter

class PaymentFragment : BalancePaymentFragment() {

    private val viewModel: PaymentViewModel by viewModel()

    override val layoutId = R.layout.fragment_payment

    private var _binding: PaymentScreenBinding? = null
    private val binding: PaymentScreenBinding
        get() = checkNotNull(_binding) { "binding was not initialised" }

    private var _promoEventsAdapter: EventsAdapter? = null
    /**
     * Created together with the binding, so it is unavailable outside onViewCreated to onDestroyView.
     */
    private val promoEventsAdapter: EventsAdapter
        get() = checkNotNull(_promoEventsAdapter) { "promoEventsAdapter was not initialised" }

    /**
     * This starts empty until uiElements arrive, so a pay click before then pays at once with no
     * promo dialogs.
     */
    private var promoEvents: List<PromoEvent> = emptyList()

    private fun initBinding() {
        _binding = PaymentScreenBinding.bind(requireView())
        _promoEventsAdapter = EventsAdapter { event, isChecked -> viewModel.updatePromoSelected(event, isChecked) }
    }

    private fun observePaymentUi() {
        observeWith(viewModel.paymentResult)
        observeWith(viewModel.uiElements, ::initViewsWithPaymentUi)
    }

    private fun initListeners() {
        binding.apply {
            paymentToolbar.setNavigationOnClickListener(::onNavigationClick)
            paymentConditionsTrigger.setOnClickListener(::onPayClick)
            paymentButtonPay.setOnClickListener(::onSubmitClick)
        }
    }

    private fun initRecycler() {
        with(binding.listPromoEvents) {
            adapter = promoEventsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun initViewsWithPaymentUi(elements: PaymentUiElements) {
        binding.paymentEmailInput.setText(elements.address.email)
        // The balance is set from the raw value before the amount watcher is added and the amount
        // field is updated.
        balance = elements.balance.balanceRaw
        binding.paymentEmailInput.moveCursorToEnd()

        addAmountWatcher()
        updateAmountField(true)
        showMesElements(elements.elements)
        bindAddress(elements.account)
        bindAccount(elements.account)
        bindAccountNumber(elements.account)

        setPromoEvents(elements.promoEvents)
    }

    private fun submitPayment() {
        // An empty or unparsable field gives a null value, and the payment is then registered with
        // a sum of 0.0.
        balance = binding.paymentValueEditText.value ?: 0.0
        viewModel.registerPayment(
            email = binding.paymentEmailInput.text.toString(),
            phone = null,
            sum = balance,
            isConfirmed = binding.paymentSwitchAgreement.isChecked
        )
    }

    private fun setPromoEvents(events: List<PromoEvent>) {
        // The adapter update waits for the list's message queue, but the field is set at once, so
        // a pay click straight away already sees the new events.
        binding.listPromoEvents.post { submitPromoEvents(events) }
        promoEvents = events
    }

    private fun submitPromoEvents(events: List<PromoEvent>) {
        // The posted update may run after onDestroyView has released the adapter
        _promoEventsAdapter?.setEvents(events)
    }

    private fun onNavigationClick(view: View) {
        viewModel.goBack()
    }

    private fun onPayClick(view: View) {
        showRules()
    }

    private fun onResumeUpdate() {
        viewModel.openLastPaymentLink()
    }

    // Offers the unselected promo events, one dialog each; once every offer is answered, applies
    // the selected and accepted ones and pays once
    private fun onSubmitClick(view: View) {
        val notSelected = promoEvents.filterNot { it.isSelected }
        // Each positive or negative answer counts down once. A dismiss does not count down, so a
        // dismissed dialog leaves the payment waiting. With two unselected events, the first
        // answer gives 1 and nothing happens; the second gives 0, which applies the selected
        // events and pays.
        var unanswered = notSelected.size
        val payWhenAnswered = {
            if (--unanswered <= 0) {
                // The selected events are read from the field at the moment the last answer
                // arrives.
                promoEvents.filter { it.isSelected }.forEach { viewModel.applyPromo(it) }
                submitPayment()
            }
        }
        // With nothing to offer, the counter starts at 0, and the single call drops it to -1,
        // which pays at once.
        if (notSelected.isEmpty()) payWhenAnswered()
        else showPromoEvents(
            promoEvents = notSelected,
            doOnPositiveClick = {
                viewModel.updatePromoSelected(it, true)
                payWhenAnswered()
            },
            doOnDismiss = {},
            doOnNegativeClick = payWhenAnswered
        )
    }

    private fun observeState() {
        viewModel.paymentState.observe(
            viewLifecycleOwner,
            Observer {
                // Only non-null content from getContentIfNotHandled opens the info dialog.
                if (it?.getContentIfNotHandled() != null) {
                    showDefaultInfoDialog()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Posting to the current thread's looper runs openLastPaymentLink after onResume has
        // returned.
        Handler().post { onResumeUpdate() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run first, because the listener and recycler setup go through the binding and
        // adapter getters, which throw while those are null.
        initBinding()
        initListeners()
        observeState()
        observePaymentUi()
        initRecycler()
    }

    override fun showAgreementElements(elements: List<Element>) = Unit

    override fun showInfoMessage(isEmptyState: Boolean, infoDialogMessage: String) = Unit

    override fun showEmptyState() = Unit

    override fun showError(throwable: Throwable) {
        // A throwable that is not a DataValidationException gives a null code and falls to the
        // base handling. Only an email error is shown on the email input layout.
        when ((throwable as? DataValidationException)?.errorCode) {
            ErrorCode.PAYMENT_EMAIL -> {
                binding.paymentEmailInputLayout.isErrorEnabled = true
                binding.paymentEmailInputLayout.error = throwable.message
            }
            ErrorCode.PAYMENT_SUM -> {
                super.showError(throwable)
            }
            else -> super.showError(throwable)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both after the view is destroyed makes any later use of the getters fail with a
        // clear message, while the posted promo update checks the nullable adapter instead.
        _binding = null
        _promoEventsAdapter = null
    }

    companion object {
        fun newInstance() = PaymentFragment()
    }
}
