/*
 * Tests BalanceStatsFragment, reached through the account main screen's balance details button,
 * against the backend's statistics for 1001. Tests read labels, chart data, pager position and the
 * backend's Bills calls, which show when another period is loaded. Before and After hooks swap
 * RxJava's io scheduler for trampoline so every request finishes before the main looper idles.
 * label builds the text expected for the prev and next period labels from the current calendar
 * month.
 */
package balance

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import app.R
import app.client.core.model.AccountRepo
import app.common.core.platform.routes.screens.DetailsScreen
import app.common.core.platform.routes.screens.HistoryScreen
import app.common.core.platform.routes.screens.IndicationsScreen
import app.mobile.core.domain.interactor.Router
import app.mobile.core.feature.ui.balancestats.BalanceStatsFragment
import backend.AccountsState
import com.github.mikephil.charting.charts.BarChart
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkkcomu.altai.BackendRule
import ru.valledex.lkkcomu.altai.MainActivity
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BalanceStatsTest {

    @get:Rule
    val rule = BackendRule()
    private lateinit var activity: MainActivity
    /**
     * Lazy, so it is read from the backend only on first use, after the rule has set up; entries 1
     * to 24 are compared with request bounds.
     */
    private val months by lazy { rule.backend.stats.of(1001) }

    // Requests run where they are made, so that every answer is on screen once the main looper idles.
    @Before
    fun syncIo() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * Clears the io handler so later tests get the normal io scheduler back.
     */
    @After
    fun resetIo() = RxJavaPlugins.setIoSchedulerHandler(null)

    private fun open(): BalanceStatsFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { activity.findViewById<View>(R.id.account_main_balance_details) != null }
        activity.findViewById<View>(R.id.account_main_balance_details).performClick()
        // Returns only once the container holds a resumed BalanceStatsFragment.
        rule.await { (shown() as? BalanceStatsFragment)?.isResumed == true }
        return shown() as BalanceStatsFragment
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.main_container)
    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Counting Bills calls shows whether a page turn loaded a new period.
     */
    private fun bills() = rule.backend.calls.filter { it.query == "Bills" }
    private fun chart() = view(R.id.balance_stats_chart) as BarChart

    /**
     * Shifts the first of the current month by monthsBack months, then picks the name by the
     * zero-based MONTH index and adds ",\n" and the year. In January, label(1) takes
     * months_array[11] with the previous year; negative values go forward, so label(-1) is the
     * next month.
     */
    private fun label(monthsBack: Int): String {
        val c = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -monthsBack) }
        return activity.resources.getStringArray(R.array.months_array)[c.get(Calendar.MONTH)] + ",\n" + c.get(Calendar.YEAR)
    }

    @Test
    fun statsScreenShowsTheNewestMonthOfTheAccount() {
        val fragment = open()
        // Page 11, the last of twelve, is the newest month.
        assertEquals(11, fragment.pager.currentItem)
        assertEquals("1501.50", text(R.id.balance_stats_payed_value))
        assertEquals("0 руб.", text(R.id.balance_stats_overpay_value))
        assertEquals(listOf("Day", "189.0 кВт·ч", "Night", "152.0 кВт·ч"), listOf(R.id.balance_stats_mes_measurements_label_t_1,
            R.id.balance_stats_mes_measurements_value_t_1, R.id.balance_stats_mes_measurements_label_t_2,
            R.id.balance_stats_mes_measurements_value_t_2).map { text(it) })
        assertEquals(View.GONE, view(R.id.balance_stats_mes_measurements_value_t_3).visibility)
        // The previous label names last month and the next label names next month.
        assertEquals(label(1) to label(-1), text(R.id.balance_stats_prev_period) to text(R.id.balance_stats_next_period))

        // A Canvas that only records the colour used for each drawn text, so the chart's label
        // colours can be read back after draw.
        val labels = object : Canvas() {
            val colors = mutableMapOf<String, Int>()
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { colors[text] = paint.color }
        }
        chart().draw(labels)
        val color = { res: Int -> ContextCompat.getColor(activity, res) }
        assertEquals(3, chart().data.dataSetCount)
        // Chart labels are matched on the first three characters of the label; the current month
        // is drawn in the highlight colour and the previous one in the plain label colour.
        assertEquals(color(R.color.balance_stats_highlight), labels.colors[label(0).take(3)])
        assertEquals(color(R.color.balance_stats_label), labels.colors[label(1).take(3)])

        listOf(R.id.balance_stats_details, R.id.balance_stats_history, R.id.balance_stats_indications).forEach { view(it).performClick() }
        // The three buttons must record these screens in this order, the last three on the Router.
        assertEquals(listOf(DetailsScreen, HistoryScreen, IndicationsScreen), rule.inject<Router>().screens.takeLast(3))
    }

    @Test
    fun pagingLoadsAnotherPeriodOnlyAtTheEndsAndWhenAvailable() {
        val fragment = open()
        val loads = bills().size
        // On the newest page, next does nothing: the button goes off, the page stays 11 and no
        // Bills call is added; await { true } only lets pending work settle.
        view(R.id.balance_stats_next).performClick()
        rule.await { true }
        assertFalse(view(R.id.balance_stats_next).isEnabled)
        assertEquals(11 to loads, fragment.pager.currentItem to bills().size)

        view(R.id.balance_stats_prev).performClick()
        rule.await { fragment.pager.currentItem == 10 }
        // Jumping straight to page 0 puts the pager at the older end, where prev has to load the
        // earlier period.
        fragment.pager.currentItem = 0
        assertTrue(view(R.id.balance_stats_prev).isEnabled)
        view(R.id.balance_stats_prev).performClick()
        rule.await { bills().size == loads + 1 }
        // The one new request spans months[1] to months[12], and the pager lands on page 11 of the
        // loaded period, so prev now shows label(13).
        assertEquals(months[1].period to months[12].period, bills().last()["dt_st"] to bills().last()["dt_en"])
        assertEquals(11, fragment.pager.currentItem)
        assertEquals(label(13), text(R.id.balance_stats_prev_period))

        // From page 11 of the older period, next loads months[13] to months[24] and moves to page
        // 0.
        view(R.id.balance_stats_next).performClick()
        rule.await { bills().size == loads + 2 }
        assertEquals(months[13].period to months[24].period, bills().last()["dt_st"] to bills().last()["dt_en"])
        assertEquals(0, fragment.pager.currentItem)
    }

    @Test
    fun modeSpinnerRedrawsThePaymentsWithoutReloading() {
        open()
        val calls = rule.backend.calls.size
        val spinner = view(R.id.spinner) as AppCompatSpinner
        // Calls the listener directly with position 1, as a user selection would.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1L)
        rule.await { chart().data.dataSetCount == 2 }
        assertEquals("руб.", text(R.id.balance_stats_title))
        assertEquals(View.VISIBLE to View.GONE, view(R.id.label_payed).visibility to view(R.id.label_indications_day).visibility)
        // The mode switch regrouped the chart into two data sets with only local data: no backend
        // call was added.
        assertEquals(calls, rule.backend.calls.size)
    }

    @Test
    fun accountsOfOtherProvidersLoadNoStats() {
        // Inserted at index 0 so this is the account the screen opens.
        rule.backend.accounts.list.add(0, AccountsState.Account(1003, 3, "7701000303", "Barnaul", 0.0))
        open()
        rule.await { true }
        assertEquals(12, rule.inject<AccountRepo>().showingStats.size)
        // The repo still holds 12 months, but no Bills call is made and the measurement label
        // stays empty.
        assertEquals(emptyList<Any>() to "", bills() to text(R.id.balance_stats_mes_measurements_label_t_1))
    }
}
