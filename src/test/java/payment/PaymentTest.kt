/*
 * Tests the payment flow: open goes from the account main screen to the payment page and waits for
 * a condition, by default a filled e-mail field, and pay sets the agreement switch, then presses
 * pay. Tests check the filled form, dialogs, inline field errors, the validator's first error
 * code, promo offers and the promo mapper. The last two tests open the LinkFragment from a stored
 * payment link and feed URLs to its WebViewClient, checking redirect handling. Fake payments,
 * promos and applied promos live in rule.backend.payments, reached through state.
 */
package payment

import android.webkit.WebView
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.client.core.domain.error.ErrorCode.*
import app.ids.OptionalMetadata
import app.mobile.core.common.navigation.screens.*
import app.mobile.core.data.prefs.AppPrefsManager
import app.mobile.core.domain.interactor.Router
import app.payment.register.*
import app.promo.mapper.PromoEventMapper
import backend.AccountsState.Companion.element
import backend.PaymentsState.Payment
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import payment.ui.*
import ru.valledex.lkkcomu.altai.*
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse as Response
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @get:Rule
    val rule = BackendRule()
    private val state get() = rule.backend.payments
    private lateinit var a: MainActivity

    private fun text(id: Int) = a.findViewById<TextView>(id)?.text?.toString().orEmpty()
    /**
     * Reads the latest dialog, showing or not; with no dialog, the null text turns into the string
     * "null".
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()
    private fun page() = a.supportFragmentManager.findFragmentById(R.id.main_container)

    /**
     * The condition lets tests that open straight into LinkFragment wait for it instead of the
     * form.
     */
    private fun open(until: () -> Boolean = { text(R.id.paymentEmailInput).isNotEmpty() }) {
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { text(R.id.account_main_address).isNotEmpty() }
        a.findViewById<TextView>(R.id.account_main_pay).performClick()
        rule.await(condition = until)
    }

    private fun pay(agree: Boolean) {
        // The switch is set before the click so validation sees the chosen agreement.
        a.findViewById<CompoundButton>(R.id.payment_switch_agreement).isChecked = agree
        a.findViewById<TextView>(R.id.payment_button_pay).performClick()
    }

    @Test
    fun paysTheDebtOnlyWithTheAgreement() {
        // With no promos, pressing pay brings up no offers.
        state.promos.clear()
        open()
        assertEquals(listOf("7701 0001 01", "Barnaul, Lenina st. 1, apt. 5", "I agree to the payment terms", "1520.75", "payer@example.ru"),
            listOf(R.id.payment_account_number, R.id.payment_account_address, R.id.payment_agreement_switch,
                R.id.payment_value_edit_text, R.id.paymentEmailInput).map(::text))
        a.findViewById<TextView>(R.id.payment_conditions_trigger).performClick()
        assertEquals("Rules of paying by card", message())
        pay(false)
        // Without the agreement, pay shows the info message and records no payment.
        assertEquals(a.getString(R.string.payment_info_message), message())
        pay(true)
        rule.await { page() is LinkFragment }
        // Exactly one payment is recorded, with the shown debt and e-mail, and LINK is kept as the
        // last payment link.
        assertEquals(listOf(1001, 1520.75, "payer@example.ru"), state.payments.map { listOf(it.idService, it.sum, it.email) }.single())
        assertEquals(LINK, rule.inject<AppPrefsManager>().getLastPaymentLink())
    }

    @Test
    fun noDebtGivesHintErrorsShowInPlace() {
        // With a balance of 230.0 the sum field starts empty; the element added to section 5 is
        // shown as a dialog as soon as the page opens.
        rule.backend.accounts.list[0].balance = 230.0
        state.promos.clear()
        rule.backend.accounts.sections.getValue(5) += element(111, "The payment service is unavailable")
        open()
        assertEquals("The payment service is unavailable", message())
        val sum = a.findViewById<EditText>(R.id.payment_value_edit_text)
        assertEquals("", sum.text.toString())
        pay(true)
        rule.await { message() == a.getString(R.string.payment_invalid_sum) }
        // Clicking the empty sum field fills it with "0".
        sum.performClick()
        assertEquals("0", sum.text.toString())
        sum.setText("100")
        a.findViewById<EditText>(R.id.paymentEmailInput).setText("bad")
        pay(true)
        // The bad e-mail is reported on its TextInputLayout, not in a dialog.
        rule.await { a.findViewById<TextInputLayout>(R.id.paymentEmailInputLayout).error == a.getString(R.string.payment_wrong_email) }
    }

    @Test
    fun tkoInsuranceSwitchAddsItsAmount() {
        open()
        (page() as PaymentFragment).bindTko(Account(kdProvider = 6, detailsTko = Account.TkoDetails(100f, 20.0)))
        a.findViewById<CompoundButton>(R.id.payment_insurance_switch).isChecked = true
        // Switching insurance on adds the two amounts, 100 and 20, giving 120.00 with two
        // decimals.
        assertEquals("120.00", text(R.id.payment_value_edit_text))
    }

    @Test
    fun validationReportsTheFirstFailure() {
        // Arguments are given as e-mail, phone, sum but passed as sum, e-mail, phone; any result
        // that is not DataValidationException gives null.
        fun code(e: String?, p: String?, s: String) = (rule.inject<PaymentRegisterValidator>()
            .execute(PaymentRegisterParams(s, e, p)).blockingGet() as? DataValidationException)?.errorCode
        // Phone is checked before e-mail: "bad" with "12" fails on the phone. A sum of "0.0" fails
        // only once e-mail and phone pass, and "1" passes.
        assertEquals(listOf(PAYMENT_PHONE, PAYMENT_EMAIL, PAYMENT_PHONE, PAYMENT_EMAIL, PAYMENT_SUM, null),
            listOf(code(null, " ", "0"), code(" ", null, "0"), code("bad", "12", "0"), code("bad", null, "0"),
                code("a@b.ru", null, "0.0"), code("a@b.ru", null, "1")))
    }

    @Test
    fun onePressPaysTheTypedSumOnceAndAppliesTheChosenPromos() {
        // Trampoline makes requests finish in place within each round; reset at the end removes
        // every RxJava handler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // rows ticked, then each offer accepted (true) or declined, and the promos applied
        for ((ticked, answers, applied) in listOf(Triple(0, listOf(false, false), setOf()), Triple(1, listOf(true), setOf("7", "8")),
                Triple(2, listOf(), setOf("7", "8")))) {
            // Payments, applied promos and the stored link are cleared each round; a stored link
            // would open LinkFragment instead of the form.
            state.payments.clear()
            state.applied.clear()
            rule.inject<AppPrefsManager>().clearLastPaymentLink()
            open()
            val list = a.findViewById<RecyclerView>(R.id.list_promo_events)
            rule.await { list.adapter?.itemCount == 2 }
            // Measuring and laying out makes the RecyclerView create its rows, so getChildAt can
            // find them.
            list.measure(0, 0)
            list.layout(0, 0, 800, 2000)
            a.findViewById<EditText>(R.id.payment_value_edit_text).setText("333.30")
            repeat(ticked) { list.getChildAt(it).performClick() }
            // Only dialogs shown after this count are offers from this press.
            val shown = ShadowDialog.getShownDialogs().size
            pay(true)
            val offers = ShadowDialog.getShownDialogs().drop(shown)
            assertEquals(answers.size, offers.size)
            // button1 is the dialog's positive button and button2 its negative one.
            offers.zip(answers).forEach { (d, yes) -> d.findViewById<Button>(if (yes) android.R.id.button1 else android.R.id.button2).performClick() }
            rule.await { page() is LinkFragment && state.applied.size == applied.size }
            // Each round makes a single 333.3 payment; ticking none and declining gives no promos,
            // while one tick with one accepted offer and two ticks with none both apply promos 7
            // and 8.
            assertEquals(listOf(333.3) to applied.map { 1001 to it }.toSet(), state.payments.map { it.sum } to state.applied)
        }
        RxJavaPlugins.reset()
    }

    @Test
    fun mapperTakesFirstResponseAllElements() {
        val elements = listOf(Element(110))
        fun r(vararg ids: String) = Response(Response.Actions(ids.map { Response.PromoEvent(it) }))
        // Only the first response's events are used, each paired with the full element list; event
        // "3" from the second response is dropped.
        val items = PromoEventMapper().mapPromoEvents(OptionalMetadata(listOf(r("1", "2"), r("3"))), elements)
        assertEquals(listOf("1" to elements, "2" to elements), items.map { it.promoEventId to it.elements })
    }

    @Test
    fun lastLinkReopensTillBackUrlEmptyOneRanks() {
        state.payments += Payment(1, 1001, 10.0, "")
        val prefs = rule.inject<AppPrefsManager>()
        val router = rule.inject<Router>()
        prefs.setLastPaymentLink(LINK)
        // With a stored link, the pay button opens LinkFragment and loads LINK.
        open { page() is LinkFragment }
        val web = a.findViewById<WebView>(R.id.web_view)
        val client = Shadows.shadowOf(web).webViewClient
        assertEquals(LINK, Shadows.shadowOf(web).lastLoadedUrl)
        // An ordinary https page is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://bank.ru"))
        // The link and pending screen are set again each round because handling the redirect
        // clears both.
        for (kind in "scd") {
            prefs.setLastPaymentLink(LINK)
            router.setPendingScreen(WebViewScreen(LINK))
            val redirect = PaymentRedirect("altapp://alt_back_url_$kind?id_payment=1", Provider.ALT)
            assertTrue(client.shouldOverrideUrlLoading(web, redirect.redirectUrl))
            // Every back URL kind clears the stored link and the pending screen, opens
            // PaymentRedirectScreen, and resolves payment 1 as "Paid".
            assertEquals(listOf(null, null, PaymentRedirectScreen(redirect), "Paid"), listOf(prefs.getLastPaymentLink(),
                router.pendingScreen, router.lastScreen, rule.inject<PaymentRedirectResolver>().resolveRedirect(redirect).blockingGet()))
        }
        router.navigateTo(WebViewScreen(""))
        // Navigating to a WebViewScreen with an empty URL brings up the ranking dialog in the
        // page's child fragments.
        rule.await { page()?.childFragmentManager?.findFragmentByTag("ranking") != null }
    }

    @Test
    fun backUrlOpensTheRedirectScreenWithTheStoredStateOrTheError() {
        // The fifth argument gives this payment the status "Declined", which the redirect page
        // must show.
        state.payments += Payment(1, 1001, 10.0, "", "Declined")
        rule.inject<AppPrefsManager>().setLastPaymentLink(LINK)
        fun redirect(url: String) {
            // Waits for the page and its WebView again, since the back button leaves the redirect
            // page.
            rule.await { page() is LinkFragment && a.findViewById<WebView>(R.id.web_view) != null }
            val web = a.findViewById<WebView>(R.id.web_view)
            Shadows.shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        }
        open { page() is LinkFragment }
        redirect("altapp://alt_back_url_s?id_payment=1")
        rule.await { text(R.id.payment_redirect_status) == "Declined" }
        a.findViewById<Button>(R.id.payment_redirect_back).performClick()
        // No payment 2 exists, so the redirect page shows the backend's error instead of a status.
        redirect("altapp://alt_back_url_d?id_payment=2")
        rule.await { text(R.id.payment_redirect_error) == "No such payment" }
    }
}

/**
 * Shared by the last two tests; its id_payment of 1 matches the payments they add.
 */
const val LINK = "https://pay.example/alt?id_payment=1"
