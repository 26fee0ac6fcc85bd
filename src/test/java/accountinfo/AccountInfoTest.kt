/*
 * Robolectric tests that start MainActivity against the fake backend in BackendRule and check the
 * account information screen, contract details, the delete flows and counter rows. The activity is
 * built lazily, so a test can change rule.backend data before the first screen loads. Loading is
 * asynchronous, so each step waits with rule.await for a condition instead of asserting at once.
 * text() returns empty text while a view is absent, so those conditions can poll it.
 */
package accountinfo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.tariffhistory.holders.*
import app.common.widget.NodeView
import app.ids.core.navigation.NavigationParams.Source.ScreenKind
import app.ids.domain.core.interactors.ContractInteractor
import app.ids.presentation.features.contracts.ui.contract.details.ContractDetailsFragment
import app.ids.presentation.navigation.screens.NotificationHistoryScreen
import app.mobile.core.domain.interactor.Router
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.valledex.lkkcomu.altai.BackendRule
import ru.valledex.lkkcomu.altai.MainActivity
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo

/** Account information and contract details. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoTest {

    /**
     * JUnit reads rules through a public getter, so the annotation targets the property's getter.
     */
    @get:Rule
    val rule = BackendRule()

    /**
     * Built on first use: tests that edit backend data do so before touching the activity.
     */
    private val activity by lazy {
        // setup() takes the activity to resumed; the wait then holds until the main screen has its
        // info entry.
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { a -> rule.await { a.findViewById<View>(R.id.account_main_info) != null } }
    }

    private fun openInfo() {
        view(R.id.account_main_info).performClick()
        // A non-empty name marks the info answer as shown.
        rule.await { text(R.id.accountInfoName).isNotEmpty() }
    }

    /**
     * Returns the fragment so a test can later check whether it is still added.
     */
    private fun show(idService: Int) = ContractDetailsFragment.newInstance(Contract(idService)).also {
        // Added to the back stack, so a second show replaces the first contract's screen in the
        // same container.
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, it).addToBackStack(null).commit()
        rule.await { text(R.id.balanceTv).isNotEmpty() }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString().orEmpty()
    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun group(id: Int) = view(id) as ViewGroup
    /**
     * Clicks the positive button of the newest dialog; that dialog must be an AlertDialog or the
     * cast fails.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    /**
     * The holder at that position must be laid out, otherwise the !! throws.
     */
    private fun row(position: Int, id: Int) = (view(R.id.accountInfoBlockThreeRvView) as RecyclerView)
        .findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    /**
     * Compares resolved colour values, not resource ids.
     */
    private fun colour(id: Int) = assertEquals(activity.getColor(id), (view(R.id.balanceTv) as TextView).currentTextColor)

    @Test
    fun showsTheBlocksOfTheAccountAndCollapsesThem() {
        openInfo()
        assertEquals("Altaienergosbyt", text(R.id.accountInfoName))
        assertEquals(2, group(R.id.accountInfoBlockOneExtra).childCount)
        assertEquals("Tariff changes", text(R.id.accountInfoBlockTariffExtraTextHeader))
        assertEquals("Meters", text(R.id.accountInfoBlockCounter))
        assertEquals(View.VISIBLE, view(R.id.account_info_block_counter_com).visibility)
        assertEquals("Tariff history", text(R.id.blockThreeTitle))
        // Row 0 of the tariff history: header, period and the zone prices on separate lines.
        assertEquals("From/To", row(0, R.id.tariffHistoryPeriodTitle))
        assertEquals("01.01.2021/30.06.2021", row(0, R.id.tariffHistoryPeriod))
        assertEquals("Day 4.59 ₽ за кВт·ч\nNight 2.30 ₽ за кВт·ч", row(0, R.id.tariffHistoryValues))
        // The header toggles the block: the first click hides it and turns the arrow to -90
        // degrees, the second turns the arrow back to 0.
        view(R.id.blockOneHeader).performClick()
        assertEquals(View.GONE, view(R.id.accountInfoBlockOneExtra).visibility)
        assertEquals(-90f, view(R.id.blockOneArrow).rotation)
        view(R.id.blockOneHeader).performClick()
        assertEquals(0f, view(R.id.blockOneArrow).rotation)
    }

    @Test
    fun deleteAccountAsksThenTheClearDialogGoesBackToTheNextAccount() {
        openInfo()
        view(R.id.accountInfoDeleteButton).performClick()
        // Kept to tell the follow-up dialog apart from this question.
        val ask = ShadowDialog.getLatestDialog()
        // Nothing is deleted before the confirmation.
        assertEquals(2, rule.backend.accounts.list.size)
        confirm()
        // Waits until account 1001 is gone from the backend and a different, showing dialog with a
        // labelled positive button has replaced the question.
        rule.await {
            val clear = ShadowDialog.getLatestDialog()
            rule.backend.accounts.list.none { it.idService == 1001 } && clear !== ask && clear.isShowing &&
                (clear as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.text?.isNotEmpty() == true
        }
        confirm()
        // After the second confirm the main screen shows the other account's address and the info
        // view is no longer in the hierarchy.
        rule.await { text(R.id.account_main_address) == "Biysk, Mira st. 12, apt. 3" }
        assertNull(view(R.id.accountInfoName))
    }

    @Test
    fun emptyBlocksHiddenPrivilegeGroupsDividedIncompleteTariffsSkipped() {
        // Drops two blocks from account 1001's info and appends a privilege group with one item,
        // all before the screen loads.
        rule.backend.accountInfo.info.getValue(1001).apply { remove("counter_com"); remove("tariff") }
        val privileges = rule.backend.accountInfo.privileges.getValue(1001)
        privileges["groups"] = privileges["groups"] as List<*> + listOf(listOf(mapOf("title" to "Privilege")))
        openInfo()
        assertEquals(View.GONE, view(R.id.account_info_block_counter_com).visibility)
        assertEquals(View.GONE, view(R.id.account_info_block_tariff).visibility)
        val rows = group(R.id.accountInfoBlockPrivilegesExtra).let { p -> (0 until p.childCount).map { p.getChildAt(it) is NodeView } }
        // NodeView children are true; each false is another child between groups, and the last
        // true is the appended group's single row.
        assertEquals(listOf(true, true, false, true, false, true), rows)
        // The second tariff has no end date, and its values text begins with an empty line.
        assertEquals("01.07.2020/", row(1, R.id.tariffHistoryPeriod))
        assertEquals("\nNight 2.10 ₽ за кВт·ч", row(1, R.id.tariffHistoryValues))
    }

    @Test
    fun infoErrorAnswerShowsTheError() {
        // With no info for 1001 the screen must show the backend's message in a dialog and leave
        // the name empty.
        rule.backend.accountInfo.info.remove(1001)
        view(R.id.account_main_info).performClick()
        rule.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "No such account" }
        assertEquals("", text(R.id.accountInfoName))
    }

    @Test
    fun contractDetailsShowTheContractPayAndOpenItsNotifications() {
        show(3001)
        // Contract 3001's balance is shown with two decimals and a currency sign, in the negative
        // colour, with its status label and unread count.
        assertEquals("150.00 ₽", text(R.id.balanceTv))
        colour(R.color.negativeColor)
        assertEquals("Задолженность", text(R.id.balanceStatusTv))
        assertEquals("C-3001\nhousehold", text(R.id.contractNumberTv))
        assertEquals("2", text(R.id.unreadNotificationsCountIv))
        view(R.id.payBtn).performClick()
        // Paying shows the contract's pay link as a toast once it arrives.
        rule.await { ShadowToast.getTextOfLatestToast() == "https://pay.example/3001" }
        view(R.id.notificationsBtn).performClick()
        // Notifications go to the contract notification history through Router, with contract 3001
        // left saved in ContractInteractor.
        assertEquals(NotificationHistoryScreen(ScreenKind.CONTRACT), rule.inject<Router>().lastScreen)
        assertEquals(3001, rule.inject<ContractInteractor>().savedContract?.idService)
        // Showing a second contract updates the number text to that contract.
        show(3002)
        assertEquals("C-3002", text(R.id.contractNumberTv))
    }

    @Test
    fun deleteContractAsksThenDisablesRefetchesAndTellsTheHost() {
        val fragment = show(3001)
        view(R.id.deleteBtn).performClick()
        val contract = rule.backend.accountInfo.contracts[0]
        // Still active before the confirmation.
        assertTrue(contract.active)
        confirm()
        // Waits until the fragment has been removed.
        rule.await { !fragment.isAdded }
        assertFalse(contract.active)
        // The delete call must be followed by a new contracts request, in that order, as the last
        // two backend calls.
        assertEquals(listOf("DeleteContract", "GetContracts"), rule.backend.calls.map { it.query }.takeLast(2))
    }

    @Test
    fun balanceSignGivesLabelAndColourWithoutSign() {
        show(3002)
        // Contract 3002's balance is shown without sign, with its own label and the positive
        // colour, and the unread count is hidden.
        assertEquals("80.50 ₽", text(R.id.balanceTv))
        assertEquals("Переплата", text(R.id.balanceStatusTv))
        colour(R.color.positiveColor)
        assertEquals(View.GONE, view(R.id.unreadNotificationsCountIv).visibility)
        // A zero balance gets a third label and the negative colour.
        rule.backend.accountInfo.contracts[1].balance = 0.0
        show(3002)
        assertEquals("0.00 ₽", text(R.id.balanceTv))
        assertEquals("Задолженности нет", text(R.id.balanceStatusTv))
        colour(R.color.negativeColor)
    }

    @Test
    fun aCounterWithoutServiceHidesTheServiceOnly() {
        val row = View.inflate(activity, R.layout.item_contract_counter, null)
        // The same row is bound by both holders in turn with only nmFactory set, so the assertion
        // sees the state the second bind left.
        TkoCountersViewHolder(row).bind(TkoCountersInfo(nmFactory = "12"))
        MoeCountersViewHolder(row).bind(MoeCountersInfo(nmFactory = "12"))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.counterService, R.id.counterFactoryNumber).map { row.findViewById<View>(it).visibility })
    }
}
