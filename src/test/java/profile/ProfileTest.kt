package profile

import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.*
import app.R.id.*
import app.observer.CallbackDispatcher
import app.profile.model.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import com.google.android.material.bottomnavigation.BottomNavigationView
import profile.subscribe.adapter.*
import ru.valledex.lkkcomu.altai.*
import ru.valledex.lkkcomu.data.api.model.response.profile.*
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.*

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule val rule = BackendRule()
    private val repo by lazy { rule.inject<ProfileRepository>() }
    private val state get() = rule.backend.profile

    private fun show(a: RecyclerView.Adapter<*>) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().let {
        RecyclerView(it).apply { layoutManager = LinearLayoutManager(it); adapter = a; it.setContentView(this) }
    }

    // An exact 800 by 4000 layout pass creates and binds the holders; without it, or for a
    // position that doesn't fit, the lookup gives null.
    private fun RecyclerView.holder(i: Int) = run {
        measure(makeMeasureSpec(800, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        layout(0, 0, 800, 4000)
        findViewHolderForAdapterPosition(i)
    }

    private fun MainActivity.row(list: Int, i: Int) = findViewById<RecyclerView?>(list)?.holder(i)?.itemView
    private fun View.box(id: Int) = findViewById<CompoundButton>(id)
    // Sends a lone ACTION_UP at (0, 0), with no ACTION_DOWN before it.
    private fun View.tap(id: Int) = box(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    /** Starts the program, waits for its first screen and opens Profile until every list is shown. */
    private fun openProfile() = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        rule.await { supportFragmentManager.findFragmentById(main_container) is AccountMainFragment }
        findViewById<BottomNavigationView>(main_navigation).selectedItemId = navigation_profile
        // Needs at least four attributes and two rows of each subscription kind, the counts
        // profileLoads expects.
        rule.await { row(profile_attributes, 3) != null && row(profile_subscribes_mes, 1) != null && row(profile_subscribes_ads, 1) != null }
    }

    @Test
    fun profileScreenSavesAnAttributeAndOneChannelOfEachKind() {
        state.value(2)["pr_editable"] = false
        val activity = openProfile()
        val name = activity.findViewById<TextView>(profile_name)
        assertEquals("Ivanov Ivan", name.text.toString())
        activity.row(profile_attributes, 0)!!.findViewById<EditText>(attribute_text_input).setText("Petrov")
        // Row 0 replaces the header's first word, so "Ivanov Ivan" becomes "Petrov Ivan".
        rule.await { name.text.toString() == "Petrov Ivan" }
        activity.row(profile_subscribes_mes, 0)!!.tap(item_subs_mes_analog_radiobutton)
        activity.row(profile_subscribes_ads, 0)!!.tap(item_subs_ad_phone_switch)
        rule.await { activity.row(profile_subscribes_mes, 0)!!.box(item_subs_mes_analog_radiobutton).isChecked }
        rule.await { activity.row(profile_subscribes_ads, 0)!!.box(item_subs_ad_phone_switch).isChecked }
        // Analog in the first row turns its e-mail off, the switch turns phone on for the first ad
        // row, and value(1) holds the typed text.
        assertEquals(listOf("Petrov", false, true), listOf(state.value(1)["vl_attribute"], state.mes!![0]["pr_email_subscr"], state.ads[0]["pr_phone_subscr"]))
    }

    @Test
    fun rowsFollowTheirHolderRules() {
        val activity = openProfile()
        with(activity.row(profile_subscribes_mes, 0)!!) {
            tap(item_subs_mes_e_mail_radiobutton)
            assertTrue(box(item_subs_mes_e_mail_radiobutton).isChecked && box(item_subs_mes_analog_radiobutton).isChecked)
        }
        rule.await { state.mes!![0]["pr_phys_subscr"] == true }
        val reused = activity.findViewById<RecyclerView>(profile_subscribes_mes).holder(0)!!
        // Binds position 1's data into position 0's holder, as recycling would; the cast is needed
        // because bindingAdapter's type is out-projected.
        @Suppress("UNCHECKED_CAST") (reused.bindingAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(reused, 1)
        // Passes only if binding sets the block's visibility for item 1 rather than keeping what
        // item 0 left.
        assertEquals(View.GONE, reused.itemView.findViewById<View>(item_subs_mes_analog_block).visibility)
        val blocks = listOf(item_subs_ad_email_block, item_subs_ad_phone_block, item_subs_ad_viber_block, item_subs_ad_whatsapp_block)
        // 0 is VISIBLE and 8 is GONE, read row by row: ad row 0 hides Viber and WhatsApp, ad row 1
        // shows all four blocks.
        assertEquals(listOf(0, 0, 8, 8, 0, 0, 0, 0), (0..1).flatMap { i -> blocks.map { activity.row(profile_subscribes_ads, i)!!.findViewById<View>(it).visibility } })
        (activity.row(profile_attributes, 3)!!.findViewById<RadioGroup>(attribute_radio_group).getChildAt(0) as RadioButton).performClick()
        rule.await { state.value(4)["vl_attribute"] == "1" }
    }

    @Test
    fun holderPerDataType() {
        val types = listOf("VARCHAR", "TEXT", "BIRTHDATE", "DATENOW", "INT", "BLOB", null)
        val list = show(AttributeAdapter().apply { callback = CallbackDispatcher.create(); setItems(types.map { Attribute(1, "a", it, "1") }) })
        // VARCHAR and TEXT give Text, BIRTHDATE and DATENOW give Date, INT gives RadioGroup, and
        // BLOB and null fall back to Default.
        assertEquals("Text Text Date Date RadioGroup Default Default",
            types.indices.joinToString(" ") { list.holder(it)!!.javaClass.simpleName.removeSuffix("AttributeHolder") })
    }

    @Test
    fun profileLoads() {
        val p = repo.loadProfile().blockingGet()
        // The second pswSetCheck entry has an empty kdSystem, hence the two spaces in "[ESIA
        // false,  true]".
        assertEquals("Ivanov Ivan 4 ivanov@mail.example +79130000001 2 2 ESIA [ESIA false,  true]", listOf(p.fullName, p.personalAttrs.size,
            p.email.value!!.vlAttribute, p.phone.value!!.vlAttribute, p.mes.value!!.size, p.subscribeAd.value!!.size,
            p.linkedSystems.value!![0].kdSystem, p.pswSetCheck.value!!.map { "${it.kdSystem} ${it.isPswSet}" }).joinToString(" "))
        assertEquals(true to false, repo.checkEmailConfirmed().blockingGet() to repo.checkPhoneConfirmed().blockingGet())
    }

    @Test
    fun passwordChange() {
        val p = repo.loadProfile().blockingGet()
        fun change(old: String, new: String, system: Int?) =
            repo.changePassword(p, PasswordChange(old, new), PasswordSet(new), system?.let { p.linkedSystems.value!![it] })
        change("Wrong", "New12345", null).test().await().assertErrorMessage("The old password is wrong")
        assertEquals(ProfileSaveResult(true, "The password is saved"), change("Secret12", "New12345", null).blockingGet())
        change("", "Esia1234", 0).blockingGet()
        // A null system stores under the empty key, the same empty kdSystem seen in profileLoads.
        assertEquals(mapOf("" to "New12345", "ESIA" to "Esia1234"), state.passwords)
    }

    @Test
    fun refusedUpdatesFail() {
        val p = repo.loadProfile().blockingGet()
        repo.updateSubscribeMes(p.mes.value!![1], ANALOG).test().await().assertErrorMessage("Not allowed")
        repo.updateSubscribeAd(p.subscribeAd.value!![0].copy(isViberPrSubscr = true), VIBER).test().await().assertErrorMessage("Not available")
        state.attrs[0]["pr_editable"] = false
        repo.updateAttributes(p.personalAttrs).test().await().assertErrorMessage("Not editable")
    }

    @Test
    fun nullMesDataIsEmpty() {
        state.mes = null
        assertEquals(emptyList<Any>(), repo.loadProfile().blockingGet().mes.value)
    }
}
