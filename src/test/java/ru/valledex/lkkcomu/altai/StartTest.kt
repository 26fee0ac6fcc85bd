package ru.valledex.lkkcomu.altai

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.NETWORK_PROVIDER
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.client.core.model.AccountRepo
import app.core.feature.office.OfficeViewModel
import app.mobile.core.feature.ui.balancestats.BalanceStatsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.domain.entity.common.Provider.ALT

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val rule = BackendRule()

    /**
     * Gives an empty string while the view is missing, so it can be polled before the screen
     * exists.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    @Test
    fun firstScreenShowsTheFirstAccountOfTheStandIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { activity.text(R.id.account_main_address).isNotEmpty() }
        assertEquals("Barnaul, Lenina st. 1, apt. 5", activity.text(R.id.account_main_address))
    }

    @Test
    fun withoutAccountsTheAccountMainShowsItsError() {
        // Cleared before launch, so the account list comes back empty.
        rule.backend.accounts.list.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { activity.text(R.id.account_main_error).isNotEmpty() }
    }

    @Test
    fun bottomNavigationReachesOfficesAndBalanceAndComesBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_navigation)
        rule.await { activity.text(R.id.account_main_address).isNotEmpty() }

        // Set before the offices tab opens so the page finds a last known network location.
        shadowOf(activity.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(NETWORK_PROVIDER, true)
            setLastKnownLocation(NETWORK_PROVIDER, Location(NETWORK_PROVIDER).apply { latitude = 52.5; longitude = 85.2 })
        }
        navigation.selectedItemId = R.id.navigation_offices
        rule.await { activity.findViewById<ViewGroup>(R.id.office_list)?.childCount == 2 }
        // The page asks for exactly one permission, coarse location.
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        page.onRequestPermissionsResult(4, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_DENIED))
        rule.await { activity.text(R.id.office_name) == "Barnaul office" }
        // Granted in the shadow before the callback, so a permission check by the page agrees with
        // the result passed in.
        shadowOf(activity).grantPermissions(ACCESS_COARSE_LOCATION)
        page.onRequestPermissionsResult(4, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        // The first office name changes once the location may be used, so the list order depends
        // on the location set above.
        rule.await { activity.text(R.id.office_name) == "Biysk office" }
        val offices = activity.getViewModel<OfficeViewModel>()
        rule.await { offices.callCenterContacts.value?.map { it.provider } == listOf(ALT, ALT) }

        navigation.selectedItemId = R.id.navigation_balance
        rule.await { activity.supportFragmentManager.findFragmentById(R.id.main_container) is BalanceStatsFragment }
        rule.await { activity.text(R.id.balance_stats_payed_value) == "1501.50" }

        navigation.selectedItemId = R.id.navigation_account
        rule.await { activity.text(R.id.account_main_address) == "Barnaul, Lenina st. 1, apt. 5" }
        // None of the three tab switches leaves a back stack entry.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun pushExtrasAreKeptAndTheirNoticeProcessed() {
        val push = Intent(getApplication(), MainActivity::class.java).putExtra("id_notice", "314")
        val controller = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        // The string extra "314" is kept as the number 314.
        assertEquals(314, rule.inject<AccountRepo>().loadPushParams().idNotice)
        controller.newIntent(Intent().putExtra("id_service", "1002"))
        assertEquals(1002, rule.inject<AccountRepo>().loadPushParams().idService)
        // Two requests for notice 314 are expected: the kept id_notice is processed again after
        // the new intent, which carries only id_service.
        rule.await { rule.backend.services.notices == listOf("314", "314") }
    }
}
