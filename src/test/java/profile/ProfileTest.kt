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
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import profile.subscribe.adapter.*
import ru.valledex.lkkcomu.altai.BackendRule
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

    private fun RecyclerView.holder(i: Int) = run {
        measure(makeMeasureSpec(800, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        layout(0, 0, 800, 4000)
        findViewHolderForAdapterPosition(i)
    }

    private fun RecyclerView.row(i: Int) = holder(i)!!.itemView
    private fun View.box(id: Int) = findViewById<CompoundButton>(id)
    private fun View.tap(id: Int) = box(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    private fun mesList(): RecyclerView {
        val adapter = ProfileSubscribeMesAdapter()
        adapter.callback = object : MesSubscribeCallback {
            override fun onAnalogToggled(p: Int, ch: Boolean) = onEmailToggled(p, !ch)
            override fun onEmailToggled(p: Int, ch: Boolean) {
                repo.updateSubscribeMes(adapter.currentList[p], if (ch) EMAIL else ANALOG).subscribeOn(io()).subscribe()
            }
        }
        repo.observeSubscribeMes().subscribeOn(io()).observeOn(mainThread()).subscribe(adapter::submitList)
        return show(adapter).also { list -> rule.await { list.holder(1) != null } }
    }

    @Test
    fun mesChannelIsSaved() {
        val list = mesList()
        list.row(0).tap(item_subs_mes_analog_radiobutton)
        rule.await { list.row(0).box(item_subs_mes_analog_radiobutton).isChecked }
        assertEquals(false, state.mes!![0]["pr_email_subscr"])
    }

    @Test
    fun mesBoxesFlipAsAPair() {
        val list = mesList()
        with(list.row(0)) {
            tap(item_subs_mes_e_mail_radiobutton)
            assertTrue(box(item_subs_mes_e_mail_radiobutton).isChecked && box(item_subs_mes_analog_radiobutton).isChecked)
        }
        rule.await { state.mes!![0]["pr_phys_subscr"] == true }
        assertEquals(View.GONE, list.row(1).findViewById<View>(item_subs_mes_analog_block).visibility)
    }

    @Test
    fun adsHideUnavailableChannels() {
        val adapter = ProfileSubscribeAdsAdapter()
        adapter.callback = object : AdsSubscribeCallback {
            override fun onEmailToggled(p: Int, ch: Boolean) = Unit
            override fun onViberToggled(p: Int, ch: Boolean) = Unit
            override fun onWhatsappToggled(p: Int, ch: Boolean) = Unit
            override fun onPhoneToggled(p: Int, ch: Boolean) {
                val saved = repo.updateSubscribeAd(adapter.currentList[p].copy(isPhonePrSubscr = ch), PHONE).blockingGet()
                adapter.submitList(adapter.currentList.map { if (it.areItemsTheSame(saved)) saved else it })
            }
        }
        adapter.submitList(repo.getSubscribeAds().blockingGet())
        val list = show(adapter)
        val blocks = listOf(item_subs_ad_email_block, item_subs_ad_phone_block, item_subs_ad_viber_block, item_subs_ad_whatsapp_block)
        assertEquals(listOf(0, 0, 8, 8, 0, 0, 0, 0), (0..1).flatMap { i -> blocks.map { list.row(i).findViewById<View>(it).visibility } })
        list.row(0).tap(item_subs_ad_phone_switch)
        rule.await { list.row(0).box(item_subs_ad_phone_switch).isChecked }
        assertEquals(true, state.ads[0]["pr_phone_subscr"])
    }

    private fun showAttributes(attrs: List<Attribute>, onObject: (Int, Int, Any?) -> Unit) =
        show(AttributeAdapter().apply { callback = CallbackDispatcher.create(onObject = onObject); setItems(attrs) })

    @Test
    fun attributeEditsAreReported() {
        val attrs = repo.loadProfile().blockingGet().personalAttrs
        val edits = mutableListOf<String>()
        val list = showAttributes(attrs) { code, id, value -> edits += "$code $id $value" }
        list.row(0).findViewById<EditText>(attribute_text_input).setText("Petrov")
        (list.row(3).findViewById<RadioGroup>(attribute_radio_group).getChildAt(0) as RadioButton).performClick()
        assertEquals(listOf("2 1 Petrov", "4 4 1"), edits)
        repo.updateAttributes(attrs).blockingGet()
        assertEquals("Petrov Ivan", repo.loadProfile().blockingGet().fullName)
    }

    @Test
    fun holderPerDataType() {
        val types = listOf("VARCHAR", "TEXT", "BIRTHDATE", "DATENOW", "INT", "BLOB", null)
        val list = showAttributes(types.map { Attribute(1, "a", it, "1") }) { _, _, _ -> }
        assertEquals("Text Text Date Date RadioGroup Default Default",
            types.indices.joinToString(" ") { list.holder(it)!!.javaClass.simpleName.removeSuffix("AttributeHolder") })
    }

    @Test
    fun profileLoads() {
        val p = repo.loadProfile().blockingGet()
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
