/*
 * Acts as the Router's navigator and hosts every screen in one container. The router calls open
 * with a BaseScreen, and open maps it to a fragment, a dialog or an external ACTION_VIEW intent.
 * The bottom navigation empties the back stack and puts a tab's root fragment in place without
 * recording it. The account tab loads asynchronously through refreshBottomView. Its subscription
 * sits in accountsLoad and is disposed whenever another load or tab switch starts, so a late
 * result cannot replace a screen already left.
 */
package ru.valledex.lkkcomu.altai

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.R
import app.balance.BalanceScreen
import app.client.core.model.AccountRepo
import app.common.navigation.IRefreshBottomView
import app.counter.transmission.TorchCountersFragment
import app.counter.transmission.confirm.ConfirmFragment
import app.ids.core.host.ContractHost
import app.ids.presentation.navigation.screens.AccountInformationScreen
import app.ids.presentation.navigation.screens.BalanceDetailsScreen
import app.ids.presentation.navigation.screens.ErrorScreenArgs
import app.ids.presentation.navigation.screens.GiftScreen
import app.ids.presentation.navigation.screens.PaymentScreen
import app.ids.presentation.navigation.screens.TransmissionsScreen
import app.mobile.core.common.navigation.screens.PaymentRedirectScreen
import app.mobile.core.common.navigation.screens.WebViewScreen
import app.mobile.core.common.ui.base.screen.BaseScreen
import app.mobile.core.domain.interactor.Router
import app.ids.domain.interactors.account.AccountInteractor
import app.push.IntentHandler
import accountinfo.ui.AltAccountInfoFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.google.android.material.bottomnavigation.BottomNavigationView
import office.info.OfficeFragment
import org.koin.android.ext.android.inject
import payment.ui.LinkFragment
import payment.ui.PaymentFragment
import app.mobile.core.feature.ui.balancestats.BalanceStatsFragment as MesBalanceFragment

/**
 * The launcher: a container for the screens the router opens and a bottom navigation. Its first
 * screen is the account main of the first account the backend lists for the stored session, which
 * becomes the account the other screens act on. A push's extras go to the IntentHandler.
 */
class MainActivity : AppCompatActivity(), Router.Navigator, IRefreshBottomView, ContractHost {

    private val router: Router by inject()
    private val accountInteractor: AccountInteractor by inject()
    private val accountRepo: AccountRepo by inject()
    private val intentHandler: IntentHandler by inject()
    /**
     * Holds the pending account load. Disposing it stops a late result from calling show after a
     * tab switch or after the activity is destroyed.
     */
    private var accountsLoad: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This is set before the first screen is shown, because open is reached only through the
        // router.
        router.navigator = this
        findViewById<BottomNavigationView>(R.id.main_navigation).setOnItemSelectedListener { navigate(it.itemId) }
        // On recreation the FragmentManager restores the shown fragments itself, so the first load
        // and the push handling run only on a fresh start. Pushes that arrive later come through
        // onNewIntent.
        if (savedInstanceState == null) {
            refreshBottomView()
            handlePush(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePush(intent)
    }

    private fun handlePush(intent: Intent) {
        // An intent with no extras is ignored; one with any extras at all is handed over.
        if (intent.extras != null) intentHandler.handle(intent)
    }

    override fun onDestroy() {
        accountsLoad?.dispose()
        // The identity check leaves the navigator alone when another instance has already replaced
        // this one.
        if (router.navigator === this) router.navigator = null
        super.onDestroy()
    }

    override fun refreshBottomView() {
        // Each call disposes the previous load first, so only the latest load can show its result.
        accountsLoad?.dispose()
        // The interactor loads the system settings into the cache before the accounts.
        accountsLoad = accountInteractor.loadAccounts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accounts ->
                val account = accounts.firstOrNull()?.also { accountRepo.accountToAct = it }
                // An empty result and a failed load both show the account main with an empty
                // number and provider 0.
                show(AccountMainFragment.newInstance(account?.accountNumber.orEmpty(), account?.kdProvider ?: 0), false)
            }, { show(AccountMainFragment.newInstance("", 0), false) })
    }

    private fun navigate(itemId: Int): Boolean {
        accountsLoad?.dispose()
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack, so
        // each tab starts from its root.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        when (itemId) {
            R.id.navigation_account -> refreshBottomView()
            // Balance goes through the router back into open, which adds its fragment to the back
            // stack, unlike the other tabs.
            R.id.navigation_balance -> router.navigateTo(BalanceScreen())
            R.id.navigation_services -> show(ServicesFragment(), false)
            R.id.navigation_profile -> show(ProfileFragment(), false)
            R.id.navigation_offices -> show(OfficeFragment(), false)
        }
        // Returning true marks the tapped item as selected, even for ids the when ignores.
        return true
    }

    /**
     * After a contract is deleted, the previous screen is shown, or the activity finishes if the
     * back stack is empty.
     */
    override fun onContractDeleted() = back()

    /** Screens whose view is not in this program stay recorded by the router only. */
    override fun open(screen: BaseScreen) {
        // BalanceScreen and the screens after it are matched by type; the first four branches are
        // matched by equality with a single value. A GiftScreen opens its url outside the app and
        // returns before any fragment transaction.
        val fragment: Fragment = when (screen) {
            AccountInformationScreen -> AltAccountInfoFragment()
            BalanceDetailsScreen, is BalanceScreen -> MesBalanceFragment()
            PaymentScreen -> PaymentFragment.newInstance()
            TransmissionsScreen -> TorchCountersFragment.create()
            is WebViewScreen -> LinkFragment.newInstance(screen.url)
            is PaymentRedirectScreen -> PaymentRedirectFragment.newInstance(screen.paymentRedirect)
            is ErrorScreenArgs -> ConfirmFragment.create(screen, TRANSMISSION_REQUEST_CODE)
            is GiftScreen -> return startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(screen.url)))
            else -> return
        }
        // The confirmation is shown as a dialog over the current screen instead of replacing the
        // container.
        if (fragment is ConfirmFragment) fragment.show(supportFragmentManager, null)
        else show(fragment, true)
    }

    override fun back() {
        // With an empty back stack, going back finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        // replace removes whatever the container showed. With addToBackStack, the back button
        // restores it.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).apply {
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    private companion object {
        /** The key TransmissionPresenter listens on for the charge agreement. */
        const val TRANSMISSION_REQUEST_CODE = 101
    }
}
