/*
 * Covers the services area and several view models and repositories, each resolved through
 * BackendRule's inject and backed by its fake state b. The first test drives the UI: it switches
 * the bottom navigation to services, follows the menu buttons to the Router, expands an ordered
 * service, changes periods and opens a contract. The other tests call presenters, view models and
 * repositories directly and poll their LiveData with rule.await: period messages, menu visibility,
 * the onboarding rule kept in SharedPreferences, push parsing into AccountRepo, account data, and
 * the catalogue binding.
 */
package app.services

import android.content.Intent
import android.view.*
import android.widget.TextView
import app.R
import app.R.string as S
import app.account.repository.*
import app.brilevo.BrileVoViewModel
import app.client.core.model.*
import app.jalbetia.OrderedServicesPresenter
import app.mobile.client.domain.catalog.CatalogRepository
import app.mobile.core.common.navigation.screens.*
import app.mobile.core.domain.interactor.Router
import app.mobile.core.feature.ui.services.mapper.ServiceType.*
import app.onboarding.AuthElementsViewModel
import app.push.IntentHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import ru.valledex.lkkcomu.altai.BackendRule
import ru.valledex.lkkcomu.altai.MainActivity
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.common.Provider.*
import app.jalbetia.base.BaseServicesPresenter.Period.*

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    @get:Rule val rule = BackendRule()
    // A getter, so it always reads the current rule's backend.
    private val b get() = rule.backend

    @Test
    fun servicesScreenShowsMenuContractsAndOrderedServices() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun <T : View> v(id: Int): T = activity.findViewById(id)
        // The services tab is selected only once the account main screen has loaded.
        rule.await { activity.findViewById<View>(R.id.account_main_info) != null }
        v<BottomNavigationView>(R.id.main_navigation).selectedItemId = R.id.navigation_services
        // Waits for one ordered service row and a visible menu before clicking.
        rule.await { v<ViewGroup>(R.id.services_list)?.childCount == 1 && v<View>(R.id.services_menu).isShown }
        v<View>(R.id.services_ads).performClick()
        v<View>(R.id.services_alt).performClick()
        // Holds exactly these two screens, so nothing else has navigated since startup.
        assertEquals(listOf(ServiceScreen(ADS_SERVICES), ServiceScreen(ALT_SERVICES)), rule.inject<Router>().screens)
        val row = v<ViewGroup>(R.id.services_list).getChildAt(0)
        val arrow = row.findViewById<View>(R.id.ordered_service_arrow)
        val header = row.findViewById<View>(R.id.ordered_service_header)
        // The first header click opens the row with the arrow at 0 degrees; the second closes it
        // with the arrow at 270.
        header.performClick()
        assertEquals(0f, arrow.rotation)
        val info = row.findViewById<ViewGroup>(R.id.ordered_service_info_list)
        rule.await { info.childCount == 2 }
        assertEquals(listOf("In progress", "Done"), (0..1).map { (info.getChildAt(it) as TextView).text.toString() })
        header.performClick()
        assertEquals(270f, arrow.rotation)
        val periods = v<ViewGroup>(R.id.services_periods)
        // Period buttons are picked by the Period enum ordinal, so their order in the view has to
        // match the enum.
        periods.getChildAt(ONE_YEAR.ordinal).performClick()
        rule.await { v<ViewGroup>(R.id.services_list).childCount == 2 }
        // Clearing the ordered list before the six-month switch makes that period empty and brings
        // up its empty-period text.
        b.services.ordered.clear()
        periods.getChildAt(SIX_MONTH.ordinal).performClick()
        rule.await { v<TextView>(R.id.services_message).text.toString() == activity.getString(S.six_month_empty_period_services) }
        rule.await { v<ViewGroup>(R.id.services_contracts).childCount == 2 }
        v<ViewGroup>(R.id.services_contracts).getChildAt(0).performClick()
        // The contract number and its type share one TextView, joined by a newline.
        rule.await { v<TextView>(R.id.contractNumberTv)?.text.toString() == "C-3001\nhousehold" }
    }

    @Test
    fun orderedServicesMessages() {
        val p = rule.inject<OrderedServicesPresenter>()
        // No await here: the no-account message must be set as soon as changeAccount(null)
        // returns.
        p.changeAccount(null)
        assertEquals(S.services_no_account_selected, p.loadingServicesMessageState.value)
        p.changeAccount(CatalogAccount(MES, "7701000202"))
        // Each period has its own expected text; for THREE_YEAR it is services_result_label
        // instead of an empty-period string.
        mapOf(THREE_MONTH to S.three_month_empty_period_services, SIX_MONTH to S.six_month_empty_period_services,
            ONE_YEAR to S.one_year_empty_period_services, THREE_YEAR to S.services_result_label).forEach { (period, text) ->
            p.changePeriod(period)
            rule.await { p.loadingServicesMessageState.value == text }
        }
        // Loading fails for account "0000", which sets the loading error and leaves the ordered
        // list empty.
        p.changeAccount(CatalogAccount(MES, "0000"))
        rule.await { p.errorState.value == S.services_loading_error }
        assertEquals(0, p.orderedServices.value!!.size)
    }

    @Test
    fun servicesMenu() {
        val vm = rule.inject<BrileVoViewModel>()
        rule.await { vm.servicesMenuVisibilityState.value == true }
        // The menu shows only when the first availability flag is true: [null] and [] hide it,
        // [true] shows it.
        listOf(listOf(null), listOf(true), listOf()).forEach { avail ->
            b.services.menu.run { clear(); addAll(avail) }
            vm.loadBrileVoAvail()
            rule.await { vm.servicesMenuVisibilityState.value == (avail.firstOrNull() == true) }
        }
    }

    @Test
    fun authElementsAndOnboardingRule() {
        val vm = rule.inject<AuthElementsViewModel>()
        val router = rule.inject<Router>()
        rule.await { vm.loadAuthElements.value != null }
        // Elements keep the backend's order, 221 then 10, and onboarding was opened once at
        // startup.
        assertEquals(listOf(221, 10), vm.loadAuthElements.value!!.map { it.kdElement })
        assertEquals(listOf(OnboardingScreen.ONBOARDING), router.screens)
        val prefs = getApplication().getSharedPreferences("onboarding", 0)
        // The stored show count is 3 for the checks below; commit writes before the calls read it.
        prefs.edit().putInt("onboarding_show_count", 3).commit()
        vm.checkIfOnboardingPossibleToShow(3, true)
        // With count 3, neither (3, true) nor (4, false) adds a screen, so there is still only
        // one.
        vm.checkIfOnboardingPossibleToShow(4, false)
        assertEquals(1, router.screens.size)
        // (4, true) opens onboarding; once onboarding_completed is true, the same call adds
        // nothing, so the total stays at two.
        vm.checkIfOnboardingPossibleToShow(4, true)
        prefs.edit().putBoolean("onboarding_completed", true).commit()
        vm.checkIfOnboardingPossibleToShow(4, true)
        assertEquals(2, router.screens.size)
    }

    @Test
    fun pushParsingAndNotice() {
        val push = rule.inject<IntentHandler>()
        val repo = rule.inject<AccountRepo>()
        // Both extras are parsed as numbers: service 1001 and provider 1, with no notice.
        push.handle(Intent().putExtra("id_service", "1001").putExtra("kd_provider", "1"))
        assertEquals(PushParams(null, 1001, null, 1), repo.loadPushParams())
        // A non-numeric id_service still gives notice 5, while the stored service and provider
        // stay 1001 and 1; the notice id then reaches the backend.
        push.handle(Intent().putExtra("id_notice", "5").putExtra("id_service", "x").putExtra("kd_provider", "2"))
        assertEquals(PushParams(5, 1001, null, 1), repo.loadPushParams())
        rule.await { b.services.notices == listOf("5") }
    }

    @Test
    fun accountData() {
        // The cast fails the test if another AccountRepo is bound; the session comes from this
        // repo.
        val repo = rule.inject<AccountRepo>() as AltAccountRepo
        val account = rule.inject<LkkApi>().getAccounts(repo.session).blockingGet().data!![0]
        // The first output row's balance must equal -1520.75 exactly, with a delta of 0.0.
        assertEquals(-1520.75, repo.getMesOutput(account).blockingGet().data!![0].vlBalance, 0.0)
        repo.setAccountToAdd(AccountToAdd("7701000303", 1))
        repo.getAccountAttributes().blockingGet()
        // After the attributes request, the backend holds exactly one account with that number,
        // with kdProvider 1, and exactly one GetLSAttributes call sent with api_version "2".
        assertEquals(1, b.accounts.list.single { it.number == "7701000303" }.kdProvider)
        assertEquals("2", b.calls.single { it.query == "GetLSAttributes" }["api_version"])
    }

    @Test
    fun catalogue() {
        val repo = rule.inject<CatalogRepository>()
        // The injected catalogue repository must be StubCatalogRepository, and both its count
        // request and isAvailable must end in NotImplementedError.
        assertTrue(repo is StubCatalogRepository)
        repo.getServicesCount().test().assertError(NotImplementedError::class.java)
        assertThrows(NotImplementedError::class.java) { repo.isAvailable }
    }
}
