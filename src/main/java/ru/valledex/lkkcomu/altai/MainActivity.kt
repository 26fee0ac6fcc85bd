package ru.valledex.lkkcomu.altai

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.R
import app.balance.BalanceScreen
import app.client.core.domain.SessionProvider
import app.common.navigation.IRefreshBottomView
import app.counter.transmission.TorchCountersFragment
import app.counter.transmission.confirm.ConfirmFragment
import app.ids.core.host.ContractHost
import app.ids.presentation.navigation.screens.AccountInformationScreen
import app.ids.presentation.navigation.screens.BalanceDetailsScreen
import app.ids.presentation.navigation.screens.ErrorScreenArgs
import app.ids.presentation.navigation.screens.PaymentScreen
import app.ids.presentation.navigation.screens.TransmissionsScreen
import app.mobile.core.common.navigation.screens.WebViewScreen
import app.mobile.core.common.ui.base.screen.BaseScreen
import app.mobile.core.domain.interactor.Router
import accountinfo.ui.AltAccountInfoFragment
import balance.stats.view.AltBalanceStatsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import payment.ui.LinkFragment
import payment.ui.PaymentFragment
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import app.mobile.core.feature.ui.balancestats.BalanceStatsFragment as MesBalanceFragment

/**
 * The launcher: a container for the screens the router opens. Its first screen is the account main
 * of the first account the backend lists for the stored session.
 */
class MainActivity : AppCompatActivity(), Router.Navigator, IRefreshBottomView, ContractHost {

    private val router: Router by inject()
    private val lkkApi: LkkApi by inject()
    private val sessionProvider: SessionProvider by inject()
    private var accountsLoad: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router.navigator = this
        if (savedInstanceState == null) refreshBottomView()
    }

    override fun onDestroy() {
        accountsLoad?.dispose()
        if (router.navigator === this) router.navigator = null
        super.onDestroy()
    }

    override fun refreshBottomView() {
        accountsLoad?.dispose()
        accountsLoad = lkkApi.getAccounts(sessionProvider.getSession())
            .compose(BaseResponse.fetchResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accounts ->
                accounts.firstOrNull()?.let { show(AccountMainFragment.newInstance(it.accountNumber.orEmpty(), it.kdProvider), false) }
            }, { show(AccountMainFragment.newInstance("", 0), false) })
    }

    override fun onContractDeleted() = back()

    /** Screens whose view is not in this program stay recorded by the router only. */
    override fun open(screen: BaseScreen) {
        val fragment: Fragment = when (screen) {
            AccountInformationScreen -> AltAccountInfoFragment()
            BalanceDetailsScreen -> AltBalanceStatsFragment()
            is BalanceScreen -> MesBalanceFragment()
            PaymentScreen -> PaymentFragment.newInstance()
            TransmissionsScreen -> TorchCountersFragment.create()
            is WebViewScreen -> LinkFragment.newInstance(screen.url)
            is ErrorScreenArgs -> ConfirmFragment.create(screen, TRANSMISSION_REQUEST_CODE)
            else -> return
        }
        if (fragment is ConfirmFragment) fragment.show(supportFragmentManager, null)
        else show(fragment, true)
    }

    override fun back() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).apply {
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    private companion object {
        /** The key TransmissionPresenter listens on for the charge agreement. */
        const val TRANSMISSION_REQUEST_CODE = 101
    }
}
