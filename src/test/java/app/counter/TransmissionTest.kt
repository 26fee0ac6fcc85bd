/*
 * Tests meter-reading submission in Robolectric: open starts MainActivity, clicks the account
 * screen's transmissions button and returns the TorchCountersFragment once its list has two rows
 * or an error is shown. Small extensions on the fragment reach its binding, its
 * TransmissionPresenter, and each row's send button and zone fields by index. Tests type readings,
 * press send, then read the shown dialog or the ConfirmFragment dialog and compare with the
 * meters' sent lists and the order of backend calls. The local await idles the main looper on
 * every poll, so dialogs and list updates posted to the main thread appear while it waits.
 */
package app.counter

import android.Manifest.permission.CAMERA
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE
import android.hardware.camera2.CameraManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.R
import app.counter.transmission.*
import app.counter.transmission.confirm.ConfirmFragment
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkkcomu.altai.BackendRule
import ru.valledex.lkkcomu.altai.MainActivity
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TransmissionTest {

    @get:Rule
    val rule = BackendRule()
    private lateinit var activity: MainActivity
    /**
     * Read fresh on every access from the backend's meters for 1001; the !! fails the test at once
     * if there is no entry.
     */
    private val meters get() = rule.backend.counters.meters[1001]!!

    /**
     * Each poll first moves the main looper 20 ms ahead, so posted and delayed main-thread work
     * runs between checks.
     */
    private fun await(condition: () -> Boolean) =
        rule.await { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); condition() }

    /**
     * Returns null when the container holds something other than TorchCountersFragment;
     * errorsShowTheirText relies on that null. The wait ends on two rows or on error text,
     * whichever comes first.
     */
    private fun open(): TorchCountersFragment? {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { activity.findViewById<TextView>(R.id.account_main_address)?.text?.isNotEmpty() == true }
        activity.findViewById<View>(R.id.account_main_transmissions)!!.performClick()
        await { screen()?.binding?.countersList?.childCount == 2 || error().isNotEmpty() }
        return screen()
    }

    private fun error() = activity.findViewById<TextView>(R.id.account_main_error)?.text?.toString().orEmpty()
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? TorchCountersFragment
    private val TorchCountersFragment.b get() = binding!!
    /**
     * ViewModelProvider on the fragment returns the instance already held in its ViewModelStore,
     * if there is one; the assertSame on the adapter in readingIsSentAndAccepted depends on
     * getting the instance the fragment uses.
     */
    private val TorchCountersFragment.presenter get() = ViewModelProvider(this)[TransmissionPresenter::class.java]
    private fun TorchCountersFragment.row(i: Int) = b.countersList.getChildAt(i)!!
    private fun TorchCountersFragment.button(i: Int) = row(i).findViewById<Button>(R.id.counterSendButton)!!
    /**
     * Types into the first zone field unless another zone id is given.
     */
    private fun TorchCountersFragment.type(i: Int, text: String, field: Int = R.id.counterVlT1) =
        row(i).findViewById<EditText>(field)!!.setText(text)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Reads only a dialog that is still showing, so the text of a dismissed dialog cannot satisfy
     * a wait; gives null otherwise.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun confirm(): AlertDialog {
        // Takes the newest ConfirmFragment's dialog, so a second send in one test gets the new
        // confirmation rather than the first one.
        val last = { activity.supportFragmentManager.fragments.filterIsInstance<ConfirmFragment>().lastOrNull()?.dialog }
        await { last()?.isShowing == true }
        return last() as AlertDialog
    }

    @Test
    fun readingIsSentAndAccepted() {
        val f = open()!!
        assertEquals("7701000101", "${f.b.accountName.text}")
        await { f.b.accountImage.drawable != null }
        // The list must show the presenter's own adapter, not a copy.
        assertSame(f.presenter.mesCountersAdapter, f.b.countersList.adapter)
        assertEquals("Meter CE-101, kitchen", "${f.row(0).findViewById<TextView>(R.id.counterHeader)!!.text}")
        f.type(0, "4300")
        f.button(0).performClick()
        await { message() == "Readings of meter CE-101 are accepted" }
        assertEquals(listOf("4300"), meters[0].sent)
        // Agreeing to the accepted message has to open the ranking dialog under the tag "ranking"
        // in the fragment's child manager.
        dialog().getButton(BUTTON_POSITIVE)!!.performClick()
        await { f.childFragmentManager.findFragmentByTag("ranking") is RankDialogFragment }
    }

    @Test
    fun sendNeedsFilledZonesAndAvailability() {
        var f = open()!!
        // Row 1 hides its third zone field, and row 0 cannot send before a reading is typed.
        assertEquals(View.GONE, f.row(1).findViewById<View>(R.id.counterVlT3)!!.visibility)
        assertFalse(f.button(0).isEnabled)
        f.type(0, "4300")
        // After typing only in row 0, both rows can send; clearing row 1's second zone then turns
        // its button off.
        assertTrue(f.button(0).isEnabled && f.button(1).isEnabled)
        f.type(1, "", R.id.counterVlT2)
        assertFalse(f.button(1).isEnabled)
        // With sending turned off in the backend, a fresh screen keeps the button off even with a
        // reading typed; f is reassigned because open builds a new activity.
        rule.backend.counters.sendAvailable = false
        f = open()!!
        f.type(0, "4300")
        assertFalse(f.button(0).isEnabled)
    }

    @Test
    fun eachCounterGoesThroughTheQueue() {
        // With an empty accepted text, the message is the generic "The readings have been
        // accepted" instead of the per-meter text seen in readingIsSentAndAccepted.
        rule.backend.counters.acceptedText = ""
        val f = open()!!
        f.type(1, "5120")
        f.button(1).performClick()
        // Waits for the list to have two rows again after the first send before typing in row 0.
        await { message() == "The readings have been accepted" && f.b.countersList.childCount == 2 }
        f.type(0, "4250")
        f.button(0).performClick()
        await { meters[0].sent != null && message() == "The readings have been accepted" }
        // Only calls carrying id_meter are kept; each meter gets CalcCharge then SaveIndications,
        // and the meter sent first finishes both before the second meter starts.
        assertEquals(listOf("CalcCharge 102", "SaveIndications 102", "CalcCharge 101", "SaveIndications 101"),
            rule.backend.calls.filter { it["id_meter"] != null }.map { "${it.query} ${it["id_meter"]}" })
    }

    @Test
    fun aChargeToAgreeIsSavedOnlyWhenAgreed() {
        val f = open()!!
        f.type(1, "6000")
        f.button(1).performClick()
        val dialog = confirm()
        // Typing 6000 in row 1 asks for agreement to a charge shown as 6660.00.
        assertEquals("Additional charge: 6660.00", "${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text}")
        // Declining leaves the presenter unavailable and row 1's initial value null, while the
        // meter's sent list holds 5100 and 2250, not the typed 6000.
        dialog.getButton(BUTTON_NEGATIVE)!!.performClick()
        await { f.presenter.counterAvailability.value == false }
        assertNull(f.presenter.mesCountersAdapter.getItem(1).vlT1InitialValue)
        assertEquals(listOf("5100", "2250"), meters[1].sent)

        // Pressing send again brings a new confirmation; agreeing this time makes the sent list
        // hold 6000 and 2250.
        f.button(1).performClick()
        confirm().getButton(BUTTON_POSITIVE)!!.performClick()
        await { message() == "Readings of meter Mercury-200 are accepted" }
        assertEquals(listOf("6000", "2250"), meters[1].sent)
    }

    @Test
    fun errorsShowTheirText() {
        val f = open()!!
        f.type(0, "4100")
        f.button(0).performClick()
        // 4100 is refused with the backend's text and nothing is stored as sent.
        await { message() == "A reading is less than the previous one" }
        assertNull(meters[0].sent)

        // Reversing the backend list makes the other account the one the activity opens first; it
        // has no meters, so open returns null and the error names that account.
        rule.backend.accounts.list.reverse()
        assertNull(open())
        assertTrue(error().contains("7701000202 has no meters"))
    }

    @Test
    fun torchNeedsTheCameraPermission() {
        val camera = shadowOf(getApplication().getSystemService(CameraManager::class.java))
        // Adds camera "0" reporting a flash, so the torch has a camera to switch.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(FLASH_INFO_AVAILABLE, true) })
        val f = open()!!
        // Pairs the icon's selected state with the camera's torch mode, so one check covers both.
        val torch = { listOf(f.b.torchIcon.isSelected, camera.getTorchMode("0")) }
        f.b.torchButton.performClick()
        assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // -1 is the platform value for a denied permission and 0 for a granted one; the same
        // request code 3 is passed both times, and only the grant switches the torch on.
        f.onRequestPermissionsResult(3, arrayOf(CAMERA), intArrayOf(-1))
        assertEquals(listOf(false, false), torch())
        f.onRequestPermissionsResult(3, arrayOf(CAMERA), intArrayOf(0))
        assertEquals(listOf(true, true), torch())
    }
}
