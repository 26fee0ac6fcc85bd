/*
 * Drives the account main screen in Robolectric against the fake backend held by BackendRule,
 * checking where each action navigates, which errors appear, how banners rotate and which URLs
 * open. Every test starts with open, which builds MainActivity, swaps in an AccountMainFragment
 * for an account number and returns once the address is shown. Navigation is checked through the
 * injected Router's recorded screens: clickAndAwait ties one click to the growth of that list.
 * Tests that need the AccountMainPresenter get it through Koin's getViewModel with the same number
 * and 1 that open passes to the fragment.
 */
package app.account.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.R
import app.ids.presentation.navigation.screens.AccountInformationScreen
import app.ids.presentation.navigation.screens.BalanceDetailsScreen
import app.ids.presentation.navigation.screens.GiftScreen
import app.ids.presentation.navigation.screens.NotificationHistoryScreen
import app.ids.presentation.navigation.screens.NotificationsScreen
import app.ids.presentation.navigation.screens.PaymentScreen
import app.ids.presentation.navigation.screens.TransmissionsScreen
import app.mobile.core.domain.interactor.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.altai.AccountMainFragment
import ru.valledex.lkkcomu.altai.BackendRule
import ru.valledex.lkkcomu.altai.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountMainTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own BackendRule;
     * backend changes made before open, such as refusedBalances or rotationSeconds, hold for that
     * test only.
     */
    @get:Rule
    val rule = BackendRule()

    /**
     * Waits until the activity has added any fragment before replacing main_container, and uses
     * commitNow so the account fragment is attached before the wait starts; a non-empty address is
     * what marks the account as loaded.
     */
    private fun open(number: String = "7701000101"): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { activity.supportFragmentManager.fragments.isNotEmpty() }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, AccountMainFragment.newInstance(number, 1)).commitNow()
        rule.await { activity.text(R.id.account_main_address).isNotEmpty() }
        return activity
    }

    /**
     * Gives an empty string when the view or its text is missing, so await conditions can poll
     * before the view exists without throwing.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * Counts the screens before the click and waits for that count to grow, so the screen returned
     * is the one this click added. For example, with two screens recorded it waits for a third and
     * returns it.
     */
    private fun clickAndAwait(activity: MainActivity, id: Int, router: Router): Any? {
        val before = router.screens.size
        activity.findViewById<View>(id).performClick()
        rule.await { router.screens.size > before }
        return router.lastScreen
    }

    @Test
    fun eachActionReachesItsScreen() {
        val activity = open()
        val router = rule.inject<Router>()
        // The amount on the pay button shows the balance has loaded, so the clicks below act on a
        // filled screen.
        rule.await { activity.text(R.id.account_main_pay).contains("520") }
        assertEquals(AccountInformationScreen, clickAndAwait(activity, R.id.account_main_info, router))
        // Going back returns to the account screen before the next button is looked up on it.
        activity.onBackPressed()
        assertEquals(BalanceDetailsScreen, clickAndAwait(activity, R.id.account_main_balance_details, router))
        activity.onBackPressed()
        assertEquals(NotificationsScreen, clickAndAwait(activity, R.id.account_main_notifications, router))
        // NotificationHistoryScreen is checked by type with is, not with equals, so only its class
        // is pinned.
        assertTrue(clickAndAwait(activity, R.id.account_main_history, router) is NotificationHistoryScreen)
        assertEquals(PaymentScreen, clickAndAwait(activity, R.id.account_main_pay, router))
        activity.onBackPressed()
        assertEquals(TransmissionsScreen, clickAndAwait(activity, R.id.account_main_transmissions, router))
    }

    @Test
    fun transmissionsStayClosedWhenTheCountersCheckFails() {
        // Uses the second account, which TransmissionTest shows has no meters; the click has to
        // end in error text with no TransmissionsScreen ever recorded.
        val activity = open("7701000202")
        val router = rule.inject<Router>()
        activity.findViewById<View>(R.id.account_main_transmissions).performClick()
        rule.await { activity.text(R.id.account_main_error).isNotEmpty() }
        assertTrue(router.screens.none { it == TransmissionsScreen })
    }

    @Test
    fun refusedBalanceShowsTheBalanceError() {
        // Set before open so the first balance request is already refused; the await is the
        // assertion and ends only on the exact text "No such account".
        rule.backend.accounts.refusedBalances += 1001
        val activity = open()
        rule.await { activity.text(R.id.account_main_error) == "No such account" }
    }

    @Test
    fun bannersShowTheLastFirstThenRotateInOrderAtTheBackendsTimeAndTheShownOneCanBeRemoved() {
        // Set before open so the screen reads a 30 second period; each idleFor below moves the
        // main looper clock by exactly one period: "Meter check" first, "Autopay" after 30 s,
        // "Paperless bills" after 60 s.
        rule.backend.accounts.rotationSeconds = 30
        val activity = open()
        rule.await { activity.text(R.id.account_main_banner).isNotEmpty() }
        assertEquals("Meter check", activity.text(R.id.account_main_banner))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Autopay", activity.text(R.id.account_main_banner))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Paperless bills", activity.text(R.id.account_main_banner))
        activity.findViewById<View>(R.id.account_main_hide_banner).performClick()
        // The hide click should drop the banner on screen from the backend list, leaving two, and
        // none of them titled "Paperless bills".
        val banners = rule.backend.accounts.list.first().banners
        rule.await { banners.size == 2 }
        assertTrue(banners.none { it["nm_title"] == "Paperless bills" })
        // closing the screen stops the rotation
        val fragment = activity.supportFragmentManager.fragments.first() as AccountMainFragment
        // The LiveData is taken before the fragment is removed, so it can still be read once the
        // screen is gone.
        val shown = fragment.getViewModel<AccountMainPresenter> { parametersOf("7701000101", 1) }.bannerElementToShow
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        val last = shown.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Two full periods pass after removal; === compares identity, so even an equal new value
        // posted after removal fails the check.
        assertTrue(last === shown.value)
    }

    @Test
    fun onlyHttpUrlsOpenAndAGiftWithoutUrlDoesNothing() {
        val activity = open()
        val router = rule.inject<Router>()
        val fragment = activity.supportFragmentManager.fragments.first() as AccountMainFragment
        val presenter = fragment.getViewModel<AccountMainPresenter> { parametersOf("7701000101", 1) }
        // Neither ftp, mailto nor null may post a URL; the looper is idled so a posted value would
        // be visible before the null check.
        presenter.openUrl("ftp://files.example/a")
        presenter.openUrl("mailto:someone@example.org")
        presenter.openUrl(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(presenter.openUrlLiveData.value)
        // The upper-case scheme is still accepted, and peekContent gives the URL back with its
        // case as given.
        presenter.openUrl("HTTPS://pay.example")
        rule.await { presenter.openUrlLiveData.value != null }
        assertEquals("HTTPS://pay.example", presenter.openUrlLiveData.value?.peekContent())

        rule.await { activity.findViewById<View>(R.id.account_main_gift).visibility == View.VISIBLE }
        // One gift click both records a GiftScreen carrying the URL and starts an activity whose
        // data is that same URL.
        assertEquals(GiftScreen("https://gift.example/1001"), clickAndAwait(activity, R.id.account_main_gift, router))
        assertEquals("https://gift.example/1001", shadowOf(activity).nextStartedActivity.dataString)
        val screens = router.screens.size
        // A gift button with a null URL must add no screen, so the count from before the call
        // stays as it was.
        presenter.onGiftButtonClick(app.ids.domain.interactors.account.gift.GiftButton("Gift", null))
        assertEquals(screens, router.screens.size)
    }
}
