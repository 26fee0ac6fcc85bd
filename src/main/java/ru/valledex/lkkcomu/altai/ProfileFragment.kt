/*
 * Every change goes through save, which observes on the main thread, clears the error text on
 * success and shows the message on failure. The three adapters are created with the fragment and
 * outlive its view, while all subscriptions sit in one CompositeDisposable cleared with the view.
 * Bill subscriptions arrive as a stream from observeSubscribeMes. Ad subscriptions are patched
 * into their list locally after each save.
 */
package ru.valledex.lkkcomu.altai

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.observer.StatusListener
import app.profile.model.ProfileRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import profile.subscribe.adapter.AdsSubscribeCallback
import profile.subscribe.adapter.AttributeAdapter
import profile.subscribe.adapter.MesSubscribeCallback
import profile.subscribe.adapter.ProfileSubscribeAdsAdapter
import profile.subscribe.adapter.ProfileSubscribeMesAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.ANALOG
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.EMAIL
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.PHONE
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.VIBER
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode.WHATSAPP

/**
 * The profile screen: the full name, the personal attributes (an edit is saved and the name
 * reloaded), the bill subscriptions and the ad subscriptions. Each row shows the saved state that
 * comes back; a refused change shows the repository's error and the row its former state. The ad
 * callback is a separate object, as both callback interfaces declare onEmailToggled(Int, Boolean).
 */
class ProfileFragment : Fragment(R.layout.fragment_profile), StatusListener, MesSubscribeCallback {

    private val repository: ProfileRepository by inject()
    /**
     * It is cleared rather than disposed in onDestroyView, so it can accept new subscriptions when
     * the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * The fragment itself receives the attribute holders' events through StatusListener.
     */
    private val attributes = AttributeAdapter().also { it.callback = this }
    private val mes = ProfileSubscribeMesAdapter().also { it.callback = this }
    private val ads = ProfileSubscribeAdsAdapter().apply {
        // Each toggle copies the row with one flag changed and sends it with the matching mode.
        // The adapter's row stays unchanged until the save answers.
        callback = object : AdsSubscribeCallback {
            override fun onEmailToggled(position: Int, checked: Boolean) = saveAd(position, EMAIL) { it.copy(isEmailPrSubscr = checked) }
            override fun onPhoneToggled(position: Int, checked: Boolean) = saveAd(position, PHONE) { it.copy(isPhonePrSubscr = checked) }
            override fun onViberToggled(position: Int, checked: Boolean) = saveAd(position, VIBER) { it.copy(isViberPrSubscr = checked) }
            override fun onWhatsappToggled(position: Int, checked: Boolean) = saveAd(position, WHATSAPP) { it.copy(isWhatsappPrSubscr = checked) }
        }
    }
    /**
     * These are the same objects the attribute adapter shows, so the holders' edits land here. For
     * example, with kdAttribute 3 and 7 in the list and id 7, onObjectReceived sends only the
     * second attribute, then calls reloadProfile and refreshes just the name.
     */
    private var personalAttrs = listOf<Attribute>()
    private lateinit var name: TextView
    private lateinit var error: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        name = view.findViewById(R.id.profile_name)
        error = view.findViewById(R.id.profile_error)
        view.findViewById<RecyclerView>(R.id.profile_attributes).adapter = attributes
        view.findViewById<RecyclerView>(R.id.profile_subscribes_mes).adapter = mes
        view.findViewById<RecyclerView>(R.id.profile_subscribes_ads).adapter = ads
        // A null subscribeAd value becomes an empty ad list through orEmpty.
        disposables.add(repository.loadProfile().observeOn(AndroidSchedulers.mainThread()).subscribe({ profile ->
            name.text = profile.fullName
            personalAttrs = profile.personalAttrs
            attributes.setItems(personalAttrs)
            ads.submitList(profile.subscribeAd.value.orEmpty())
        }, { error.text = it.message }))
        // Each list the repository emits, including the one after updateSubscribeMes, replaces the
        // shown bill subscriptions.
        disposables.add(repository.observeSubscribeMes().observeOn(AndroidSchedulers.mainThread())
            .subscribe(mes::submitList) { error.text = it.message })
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The holders have written the edit into the attribute itself; only the one named by id is sent. */
    override fun onObjectReceived(code: Int, id: Int, payload: Any?) =
        save(repository.updateAttributes(personalAttrs.filter { it.kdAttribute == id }).flatMap { repository.reloadProfile() }) { name.text = it.fullName }

    /**
     * The holders' state and text events need no action here; only onObjectReceived sends an edit.
     */
    override fun onStateChanged(state: Int, code: Int, enabled: Boolean) = Unit

    override fun onTextReceived(code: Int, text: String?) = Unit

    /** The bill goes either by e-mail or on paper; the saved list comes back through observeSubscribeMes. */
    override fun onEmailToggled(position: Int, checked: Boolean) =
        save(repository.updateSubscribeMes(mes.currentList[position], if (checked) EMAIL else ANALOG), mes, position) {}

    /**
     * The paper switch is the e-mail switch inverted. For example, checking paper on row 2 saves
     * that row with ANALOG, and a failure redraws row 2 from its unchanged data.
     */
    override fun onAnalogToggled(position: Int, checked: Boolean) = onEmailToggled(position, !checked)

    private fun saveAd(position: Int, mode: ProfileSubscriptionMode, wanted: (ProfileSubscribeAds) -> ProfileSubscribeAds) {
        // The changed copy is sent, not the list's row, so a refused save can redraw the old row.
        save(repository.updateSubscribeAd(wanted(ads.currentList[position]), mode), ads, position) { saved ->
            ads.submitList(ads.currentList.map { if (it.areItemsTheSame(saved)) saved else it })
        }
    }

    /**
     * list and position are used only on failure. The attribute save passes neither, so a refused
     * attribute edit shows the error without redrawing any row.
     */
    private fun <T : Any> save(update: Single<T>, list: RecyclerView.Adapter<*>? = null, position: Int = 0, onSaved: (T) -> Unit) {
        disposables.add(update.observeOn(AndroidSchedulers.mainThread()).subscribe({
            error.text = null
            onSaved(it)
        }, {
            error.text = it.message
            // Rebinding the row from the adapter's unchanged data returns its switch to the former
            // state.
            list?.notifyItemChanged(position)
        }))
    }
}
