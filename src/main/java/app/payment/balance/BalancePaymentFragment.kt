/*
 * Builds a payment dialog for one account: it shows the account number, address and provider icon,
 * puts an amount to pay into a money field, and lets two switches add sums to that amount or take
 * them away. bindAccount picks bindMes, bindMoe or bindTko by kdProvider; each sets the shared
 * `balance` and calls updateAmountField, then the amount watcher is added. `balance` is written by
 * the bind methods, by both switch listeners and by the text watcher, and `isUpdatingText` keeps
 * the field and the switches from undoing each other's changes. Server elements set the agreement
 * switch text and the error and rules dialogs, and subclasses supply three display hooks. Every
 * bind method uses requireView, so each must run only after the view exists.
 */
package app.payment.balance

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import app.client.core.R
import app.client.core.common.base.BaseDialogFragment
import app.payment.promo.PromoEventItem as PromoEvent
import app.client.core.utils.MoneyFormatter
import app.client.core.utils.TextWatcherAdapter
import app.client.core.utils.extensions.ContextUtils
import app.client.core.utils.extensions.DoubleUtils
import app.client.core.utils.extensions.HtmlFormatter
import app.client.core.utils.extensions.ViewExtensions
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.utils.MoneyEditText

/**
 * Subclasses implement showAgreementElements, showInfoMessage and showEmptyState, which
 * showMesElements calls only when their flags are true.
 */
abstract class BalancePaymentFragment : BaseDialogFragment() {

    /**
     * Each showErrorDialog call creates a new dialog and overwrites this reference; the earlier
     * dialog is not dismissed here.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Built by showRulesDialog but shown only by showRules, so it stays null and showRules does
     * nothing until a rules element has been bound.
     */
    private var rulesDialog: AlertDialog? = null

    /**
     * The amount offered for payment. Each keystroke in the amount field replaces it with the
     * parsed input, or 0.0 if parsing fails, so switch toggles afterwards add to or subtract from
     * the typed value.
     */
    var balance: Double = 0.0
    /**
     * Set in bindMoe from the absolute account balance and reused by bindAddress to relabel the
     * balance switch.
     */
    private var moeBalance: Double = 0.0
    private var tkoBalance: Double = 0.0

    /**
     * The sum the insurance switch adds or removes. It comes from smInsurance, and bindAddress
     * swaps in smTovkgo when the insurance switch is visible.
     */
    private var extraAmount: Double = 0.0
    /**
     * True while updateAmountField sets the text and while the watcher unchecks the insurance
     * switch. The insurance listeners ignore toggles then, and the watcher skips its uncheck step.
     */
    private var isUpdatingText = false

    abstract fun showAgreementElements(elements: List<Element>)

    abstract fun showInfoMessage(error: Boolean, message: String)

    abstract fun showEmptyState()

    open fun bindMes(account: Account) {
        val details = account.detailsMes ?: return
        val vlBalance = details.vlBalance
        // A positive balance means nothing is owed, otherwise the debt is offered for payment
        balance = if (vlBalance > 0.0) 0.0 else -1 * vlBalance
        // With isFirstTime true and balance 0.0, for example when vlBalance is 100, the field gets
        // a hint rather than text.
        updateAmountField(true)
    }

    @SuppressLint("SetTextI18n")
    open fun bindMoe(account: Account) {
        if (account.detailsMoe == null) return
        // The absolute value turns -1200 and 1200 alike into 1200.
        moeBalance = Math.abs(account.balance.toDouble())
        balance = moeBalance
        val amountString = MoneyFormatter.formatAmount(
            account.detailsMoe!!.smBalance,
            requireContext()
        )
        requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch)
            .text = getString(R.string.payment_balance_switch_label) + amountString
        // A null smInsurance gives 0.0, which sends the code to the branch that hides the
        // insurance switch.
        extraAmount = account.detailsMoe!!.smInsurance?.toDouble() ?: 0.0
        if (DoubleUtils.isNonZero(extraAmount)) {
            requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).apply {
                text = getString(R.string.payment_insurance_switch_label) +
                    MoneyFormatter.formatAmount(
                        extraAmount.toFloat(), requireContext()
                    )
                visibility = View.VISIBLE
                // Unchecked in both branches, so the starting amount leaves out extraAmount, in
                // step with the switch.
                isChecked = false
            }
        } else {
            requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).apply {
                visibility = View.GONE
                isChecked = false
            }
        }
        // Runs before the listeners below are set, so setting the text does not trigger a toggle.
        updateAmountField(true)
        requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                balance = if (isChecked) {
                    balance + account.detailsMoe!!.smBalance
                } else {
                    balance - account.detailsMoe!!.smBalance
                }
                updateAmountField(false)
            }
        requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isUpdatingText) return@setOnCheckedChangeListener
                balance = if (isChecked) {
                    balance + extraAmount
                } else {
                    // Floored at zero: with balance 30 and extraAmount 50, unchecking gives 0.0,
                    // not -20.
                    Math.max(balance - extraAmount, 0.0)
                }
                updateAmountField(false)
            }
    }

    @SuppressLint("SetTextI18n")
    open fun bindTko(account: Account) {
        val details = account.detailsTko
        if (details == null) {
            requireView().findViewById<Button>(R.id.payment_button).isEnabled = false
            return
        }
        tkoBalance = details.smBalance.toDouble()
        balance = tkoBalance
        // An exact zero balance disables the button, but the switches and field are still set up
        // below.
        if (tkoBalance == 0.0) {
            requireView().findViewById<Button>(R.id.payment_button).isEnabled = false
        }
        requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch)
            .text = getString(R.string.payment_balance_switch_label) +
            MoneyFormatter.formatAmount(details.smBalance, requireContext())
        extraAmount = details.smInsurance?.toDouble() ?: 0.0
        if (DoubleUtils.isNonZero(extraAmount)) {
            requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).apply {
                text = getString(R.string.payment_insurance_switch_label) +
                    MoneyFormatter.formatAmount(extraAmount.toFloat(), requireContext())
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).apply {
                visibility = View.GONE
            }
        }
        updateAmountField(true)
        requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                balance = if (isChecked) {
                    balance + account.detailsTko!!.smBalance
                } else {
                    balance - account.detailsTko!!.smBalance
                }
                updateAmountField(false)
            }
        requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isUpdatingText) return@setOnCheckedChangeListener
                // Same rule as in bindMoe: adding on check, and on uncheck subtracting with a
                // floor at zero.
                balance = if (isChecked) balance + extraAmount else Math.max(balance - extraAmount, 0.0)
                updateAmountField(false)
            }
    }

    /**
     * Codes 1, 5, 10 and 12 require a non-null accountNumber because of `!!`. Codes 2 and 6 show
     * the number unformatted, and code 6 reuses the provider_1 icon. Any other code leaves the
     * icon and text as they were but still sets the content description.
     */
    fun bindAccountNumber(account: Account) {
        val accountNumberView = requireView().findViewById<TextView>(R.id.payment_account_number)
        when (account.kdProvider) {
            1 -> {
                setIcon(R.drawable.ic_provider_1)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber!!)
                accountNumberView.text = formatted
            }

            2 -> {
                setIcon(R.drawable.ic_provider_2)
                accountNumberView.text = account.accountNumber
            }

            5 -> {
                setIcon(R.drawable.ic_provider_5)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber!!)
                accountNumberView.text = formatted
            }

            6 -> {
                setIcon(R.drawable.ic_provider_1)
                accountNumberView.text = account.accountNumber
            }

            7 -> {
                setIcon(R.drawable.ic_provider_7)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber)
                accountNumberView.text = formatted
            }

            10 -> {
                setIcon(R.drawable.ic_provider_10)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber!!)
                accountNumberView.text = formatted
            }

            12 -> {
                setIcon(R.drawable.ic_provider_12)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber!!)
                accountNumberView.text = formatted
            }

            13 -> {
                setIcon(R.drawable.ic_provider_13)
                val formatted = MoneyFormatter.formatAccountNumber(account.accountNumber)
                accountNumberView.text = formatted
            }
        }
        // Uses the raw accountNumber, not the formatted text shown above.
        val contentDescription = ContextUtils.getText(
            this@BalancePaymentFragment, R.string.account_number_description
        ) + account.accountNumber
        requireView().findViewById<TextView>(R.id.payment_account_number).contentDescription = contentDescription
    }

    @SuppressLint("SetTextI18n")
    fun bindAddress(account: Account) {
        requireView().findViewById<TextView>(R.id.payment_account_address).text = account.accountAddress
        val contentDescription = ContextUtils.getText(
            this@BalancePaymentFragment, R.string.account_address_description
        ) + account.accountAddress
        requireView().findViewById<TextView>(
            R.id.payment_account_address
        ).contentDescription = contentDescription
        if (requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch).visibility != View.VISIBLE) return
        if (requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).visibility == View.VISIBLE) {
            val moeSwitch = getString(R.string.payment_balance_switch_label) +
                MoneyFormatter.formatAmount(moeBalance.toFloat(), requireContext())
            requireView().findViewById<SwitchCompat>(R.id.payment_balance_switch).text = moeSwitch
            // Replaces the insurance amount with smTovkgo, or 0.0 when detailsMoe or smTovkgo is
            // null, and adds it straight to balance; with balance 1200 and smTovkgo 80 the result
            // is 1280.
            val smTovkgoValue = account.detailsMoe?.smTovkgo?.toDouble() ?: 0.0
            extraAmount = smTovkgoValue
            val moeCb = getString(R.string.payment_insurance_switch_label) +
                MoneyFormatter.formatAmount(extraAmount.toFloat(), requireContext())
            requireView().findViewById<SwitchCompat>(R.id.payment_insurance_switch).text = moeCb
            // No updateAmountField call follows, so the field text changes only on a later update.
            balance += extraAmount
        }
    }

    /**
     * Each call adds another watcher, and bindAccount calls it once per bind.
     */
    fun addAmountWatcher() {
        requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text)
            .addTextChangedListener(object : TextWatcherAdapter() {

                override fun afterTextChanged(s: Editable?) {
                    // Commas become dots before parsing, so "99,5" gives 99.5; empty or unparsable
                    // input gives 0.0.
                    val enteredValue = requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text)
                        .valueString
                        .replace(",", ".").toDoubleOrNull()
                    balance = enteredValue ?: 0.0
                    // Any error shown on the input layout is cleared on every change, including
                    // changes made by the code.
                    requireView().findViewById<TextInputLayout>(R.id.payment_value_input_layout).apply {
                        error = null
                        isErrorEnabled = false
                    }
                    // Changes made by updateAmountField stop here. Only user edits go on to
                    // uncheck the insurance switch.
                    if (isUpdatingText) return
                    requireView().findViewById<SwitchCompat?>(R.id.payment_insurance_switch)?.let { switchView ->
                        if (!ViewExtensions.isShownOnScreen(switchView) || !switchView.isChecked) return@let
                        // The flag makes the insurance listener ignore this uncheck, so it does
                        // not take extraAmount off the amount just typed.
                        isUpdatingText = true
                        switchView.isChecked = false
                        isUpdatingText = false
                    }
                }
            })
    }

    fun updateAmountField(isFirstTime: Boolean?) {
        // The round trip through Float drops precision before formatting; a balance such as
        // 1234.567 keeps only float accuracy.
        val formatted = MoneyFormatter.format(balance.toFloat().toDouble(), requireContext())
        // Fails early when the amount field is missing
        view?.findViewById<MoneyEditText>(R.id.payment_value_edit_text)!!
        // Held true during the text change so the watcher skips unchecking the insurance switch.
        // The finally block resets it even if setting the text throws.
        isUpdatingText = true
        try {
            // isFirstTime must not be null because of `!!`. A first call with nothing owed shows
            // the formatted zero only as a hint.
            if (isFirstTime!! && balance <= 0.0) {
                requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text).hint = formatted
                // Acts only while the hint is non-blank: the first tap clears it and fills in
                // payment_initial_amount, and later taps do nothing.
                requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text).setOnClickListener {
                    val hint = requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text).hint
                    if (hint.isNotBlank()) {
                        requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text).hint = ""
                        requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text)
                            .setText(context?.getString(R.string.payment_initial_amount))
                    }
                }
            } else {
                requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text).setText(formatted)
            }
        } finally {
            isUpdatingText = false
        }
        val amountView = requireView().findViewById<MoneyEditText>(R.id.payment_value_edit_text)
        // Once there is text, the hint mirrors it plus the currency suffix. HintUpdateWatcher keeps
        // it in step as the text changes.
        if (!amountView.text.isNullOrEmpty()) amountView.hint = amountView.text.toString() + getString(R.string.currency_suffix)
        // A new HintUpdateWatcher is added on every call, including each switch toggle.
        amountView.addTextChangedListener(HintUpdateWatcher(amountView, this))
    }

    /**
     * Loads the drawable through ContextCompat into the provider icon view.
     */
    fun setIcon(res: Int) {
        requireView().findViewById<ImageView>(R.id.payment_provider_icon).setImageDrawable(
            ContextCompat.getDrawable(requireContext(), res)
        )
    }

    /**
     * Both switches are hidden before the elements are bound, so the amount no longer follows
     * switch changes. The three hooks run in a fixed order after binding, each only when its flag
     * is true.
     */
    fun showMesElements(
        mesElements: List<Element>,
        showAgreementElements: Boolean = false,
        showEmptyState: Boolean = false,
        showInfoMessage: Boolean = false,
        showErrorInfo: Boolean = false,
        infoDialogMessage: String = ""
    ) {
        view?.findViewById<SwitchCompat>(R.id.payment_balance_switch)?.visibility = View.GONE
        view?.findViewById<SwitchCompat>(R.id.payment_insurance_switch)?.visibility = View.GONE
        // A payment-error element is shown at once. The rules dialog is only built here, and it
        // appears when showRules is called.
        bindAgreement(mesElements)
        bindError(mesElements)
        bindRules(mesElements)
        if (showAgreementElements) {
            this.showAgreementElements(mesElements)
        }
        if (showEmptyState) {
            this.showEmptyState()
        }
        if (showInfoMessage) {
            this.showInfoMessage(showErrorInfo, infoDialogMessage)
        }
    }

    /**
     * One OK button paired with NoOpAction, so tapping it runs no extra code.
     */
    fun showDefaultInfoDialog() {
        showAlert(
            getString(R.string.error_title),
            getString(R.string.payment_info_message),
            getString(R.string.ok) to NoOpAction
        )
    }

    /**
     * Calls showAlert once per event in list order, so an empty list shows nothing. Each positive
     * action gets its own event, while the negative and dismiss callbacks are shared.
     */
    fun showPromoEvents(
        promoEvents: List<PromoEvent>,
        doOnPositiveClick: (PromoEvent) -> Unit,
        doOnNegativeClick: () -> Unit,
        doOnDismiss: () -> Unit
    ) {
        promoEvents.forEach {
            showAlert(
                it.title(),
                it.message(),
                getString(R.string.promo_positive_button) to PromoPositiveAction(doOnPositiveClick, it),
                getString(R.string.promo_negative_button) to PromoNegativeAction(doOnNegativeClick),
                onDismiss = doOnDismiss
            )
        }
    }

    /**
     * Uses only the first agreement element; it must have non-null, non-empty content, as the code
     * reads its first entry's vlContent.
     */
    fun bindAgreement(elements: List<Element>) {
        elements.firstOrNull { it.isPaymentAgreement() }?.let {
            val title = it.content!![0].vlContent
            requireView().findViewById<SwitchCompat>(R.id.payment_agreement_switch).text = title
        }
    }

    /**
     * Only the first error element is used, and the same content rule as in bindAgreement applies.
     */
    fun bindError(elements: List<Element>) {
        elements.firstOrNull { it.isPaymentError() }?.let {
            showErrorDialog(it.content!![0].vlContent)
        }
    }

    fun bindRules(elements: List<Element>) {
        elements.firstOrNull { it.isPaymentRules() }?.let {
            showRulesDialog(it.content!![0].vlContent)
        }
    }

    /**
     * The OK handler is a no-op, and AlertDialog's default button behaviour closes the dialog.
     */
    fun showErrorDialog(message: String?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(R.string.error_title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(
            R.string.ok,
            DialogInterface.OnClickListener { dialog, which -> onErrorAcknowledged(dialog, which) }
        )
        errorDialog = dialogBuilder.create()
        errorDialog?.show()
    }

    /**
     * Creates the dialog without showing it; the message is parsed as HTML through HtmlFormatter,
     * and a null message is passed on as null.
     */
    fun showRulesDialog(message: String?) {
        rulesDialog = AlertDialog.Builder(context)
            .setTitle(R.string.payment_rules_title)
            .setMessage(message?.let { HtmlFormatter.fromHtml(it) })
            .setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialog, which -> onRulesAcknowledged(dialog, which) }
            )
            .create()
    }

    fun showRules() {
        rulesDialog?.show()
    }

    /**
     * Codes 1, 5, 7, 10, 12 and 13 go to bindMes, 2 goes to bindMoe and 6 goes to bindTko. Any
     * other code sets no amount, but the watcher is still added.
     */
    fun bindAccount(account: Account) {
        when (account.kdProvider) {
            1 -> bindMes(account)
            2 -> bindMoe(account)
            5 -> bindMes(account)
            6 -> bindTko(account)
            7 -> bindMes(account)
            10 -> bindMes(account)
            12 -> bindMes(account)
            13 -> bindMes(account)
        }
        addAmountWatcher()
    }

    private fun onErrorAcknowledged(dialog: DialogInterface?, which: Int) {
        // intentionally empty
    }

    private fun onRulesAcknowledged(dialog: DialogInterface?, which: Int) {
        // intentionally empty
    }

    /**
     * A tap on the root layout hides the keyboard through the base class's hideKeyboard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(
            R.id.payment_root_layout
        ).setOnClickListener { hideKeyboard(view) }
    }

    /**
     * On each text change the hint becomes the current text plus the currency suffix, so "500"
     * gives "500" followed by the suffix. It keeps a reference to the fragment for getString.
     */
    private class HintUpdateWatcher(
        private val text: MoneyEditText,
        private val fragment: BalancePaymentFragment
    ) : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            text.hint = s.toString() + fragment.getString(R.string.currency_suffix)
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * A single shared action for buttons that need no work.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Wraps the negative callback so it can be paired with a button label.
     */
    private class PromoNegativeAction(
        private val doOnNegativeClick: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            doOnNegativeClick()
        }
    }

    /**
     * Holds the one event it was built for, so each promo dialog reports its own event on a
     * positive click.
     */
    private class PromoPositiveAction(
        private val doOnPositiveClick: (PromoEvent) -> Unit,
        private val promoEvent: PromoEvent
    ) : () -> Unit {
        override fun invoke() {
            doOnPositiveClick(promoEvent)
        }
    }
}
