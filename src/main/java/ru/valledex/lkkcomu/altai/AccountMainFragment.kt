/*
 * Binds the account main layout to AccountMainPresenter. onViewCreated looks up each view once and
 * observes the presenter's LiveData with the view lifecycle as owner. Every button tap is passed
 * back to a presenter method. The presenter is a Koin view model built from the number and
 * provider code that newInstance stores in the arguments. All three error sources write into the
 * same text view, so the latest error replaces the earlier one.
 */
package ru.valledex.lkkcomu.altai

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.account.main.AccountMainPresenter
import app.client.core.utils.MoneyFormatter
import app.util.ext.hideIf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The account main screen: shows what AccountMainPresenter publishes and hands it the user's actions.
 */
class AccountMainFragment : Fragment(R.layout.fragment_account_main) {

    /**
     * The delegate is resolved on first access, and requireArguments throws if the fragment was
     * built without newInstance's Bundle. A missing number arrives as null and a missing provider
     * as 0.
     */
    private val presenter: AccountMainPresenter by viewModel {
        parametersOf(requireArguments().getString(ARG_NUMBER), requireArguments().getInt(ARG_PROVIDER))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val number = view.findViewById<TextView>(R.id.account_main_number)
        val address = view.findViewById<TextView>(R.id.account_main_address)
        val balance = view.findViewById<TextView>(R.id.account_main_balance)
        val banner = view.findViewById<TextView>(R.id.account_main_banner)
        val hideBanner = view.findViewById<Button>(R.id.account_main_hide_banner)
        val gift = view.findViewById<Button>(R.id.account_main_gift)
        val pay = view.findViewById<Button>(R.id.account_main_pay)
        val error = view.findViewById<TextView>(R.id.account_main_error)

        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed,
        // so a recreated view does not stack a second set of observers.
        presenter.loadAccountStatesBunch.data.observe(viewLifecycleOwner) { account ->
            number.text = MoneyFormatter.formatAccountNumber(account.accountNumber)
            address.text = account.accountAddress
            // The balance from detailsMes is preferred; the account's own balance is used only
            // when detailsMes or its vlBalance is null.
            balance.text = MoneyFormatter.format(account.detailsMes?.vlBalance ?: account.balance, requireContext())
        }
        // peekContent reads the event without consuming it, so the same error is shown again when
        // LiveData redelivers it to a new view.
        presenter.loadAccountStatesBunch.error.observe(viewLifecycleOwner) { error.text = it.peekContent().message }
        presenter.accountErrorLiveData.observe(viewLifecycleOwner) { error.text = it.message }
        presenter.actionStatesBunch.error.observe(viewLifecycleOwner) { error.text = it.peekContent().message }
        // A null content hides both the banner and its hide button. A banner click passes the
        // banner's url, which may itself be null, to the presenter.
        presenter.bannerElementToShow.observe(viewLifecycleOwner) { event ->
            val shown = event.peekContent()
            banner.text = shown?.title
            banner.setOnClickListener { presenter.openUrl(shown?.url) }
            banner.hideIf(shown == null)
            hideBanner.hideIf(shown == null)
        }
        presenter.giftButtonLiveData.data.observe(viewLifecycleOwner) { button ->
            gift.text = button.title
            // Each emission installs a new listener, so a tap always sends the latest button.
            gift.setOnClickListener { presenter.onGiftButtonClick(button) }
            // The gift button is only ever made visible here; no code in this fragment hides it
            // again.
            gift.visibility = View.VISIBLE
        }
        presenter.paymentButtonTitleLiveData.data.observe(viewLifecycleOwner) { pay.text = it }
        // Unlike the error observers, this one uses getContentIfNotHandled, and it starts an
        // ACTION_VIEW activity only when that yields a URL.
        presenter.openUrlLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }

        hideBanner.setOnClickListener { presenter.removeShownBanner() }
        pay.setOnClickListener { presenter.openPayment() }
        view.findViewById<View>(R.id.account_main_info).setOnClickListener { presenter.openAccountInformation() }
        view.findViewById<View>(R.id.account_main_balance_details).setOnClickListener { presenter.openBalanceDetails() }
        view.findViewById<View>(R.id.account_main_notifications).setOnClickListener { presenter.openNotifications() }
        view.findViewById<View>(R.id.account_main_history).setOnClickListener { presenter.openNotificationHistory() }
        view.findViewById<View>(R.id.account_main_transmissions).setOnClickListener { presenter.openTransmissions() }
    }

    companion object {
        private const val ARG_NUMBER = "account_number"
        private const val ARG_PROVIDER = "kd_provider"

        /**
         * The keys used here are the ones the presenter delegate reads back.
         */
        fun newInstance(accountNumber: String, kdProvider: Int) = AccountMainFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NUMBER, accountNumber)
                putInt(ARG_PROVIDER, kdProvider)
            }
        }
    }
}
