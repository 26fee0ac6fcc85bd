/*
 * Drives a month pager and a bar chart from the presenter's BalanceStatsView callbacks. Each
 * show*Stats callback goes through showPage, which stores the list and position in shownStats and
 * shownPosition, gives the list to the adapter and moves the pager. showChart later reads those
 * two fields for the month labels and the scroll window, so it must follow a showPage for the same
 * list. Page swipes go back to the presenter only for a position other than the stored one.
 * getPaysData and getConsumptionData build the bar sets that subclasses can pass to showChart.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import balance.R
import balance.stats.view.BalanceStatsView
import balance.stats.view.HighlightedMonthXAxisRenderer
import balance.stats.view.StatsMode
import balance.stats.view.presenter.BalanceStatsPresenter as StatsPagerAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Balance stats screen: a pager of months, a bar chart of the months around the shown one, and the
 * buttons to the details, history and indications. Subclasses give the layout, the pager adapter,
 * the chart settings and colours, and fill in the shown month's amounts.
 */
abstract class CommonBalanceStatsFragment : MvpAppCompatFragment(), BalanceStatsView {

    /**
     * Moxy fills this lateinit field with the presenter made by providePresenter; reading it
     * earlier throws.
     */
    @InjectPresenter
    lateinit var presenter: BalanceStatsPresenter

    /**
     * Each get() lets Koin resolve one constructor argument by its type.
     */
    @ProvidePresenter
    fun providePresenter() = BalanceStatsPresenter(get(), get(), get(), get(), get())

    abstract val layoutId: Int
    /**
     * Gets the list on every showPage through setItems.
     */
    abstract val adapter: StatsPagerAdapter
    /**
     * Passed to setExtraTopOffset, so it is extra space above the chart in dp.
     */
    abstract var chartTopOffset: Float
    /**
     * Upper limit of months visible at once; showChart also scrolls so that this window ends at
     * the shown month.
     */
    abstract var visibleEntryCount: Int

    /** Each bar's share of a month's slot on the chart, in percent. */
    abstract var chartBarWidth: Float
    /**
     * When false, showChart hides the chart and returns before touching data or axes.
     */
    abstract var chartEnabled: Boolean
    /**
     * These are colour resource ids, resolved through color(): primary, accent and text colour the
     * bar sets, label and highlight go to the x-axis renderer, and grid colours the axis line.
     */
    @get:ColorRes abstract val primaryColor: Int
    @get:ColorRes abstract val accentColor: Int
    @get:ColorRes abstract val highlightColor: Int
    @get:ColorRes abstract val textColor: Int
    @get:ColorRes abstract val labelColor: Int
    @get:ColorRes abstract val gridColor: Int

    /**
     * Each getter runs findViewById through requireView() on every access, so using it before
     * onCreateView or after the view is destroyed throws IllegalStateException.
     */
    val pager: ViewPager get() = requireView().findViewById(R.id.balance_stats_pager)
    val balanceStatsOverpayValue: TextView get() = requireView().findViewById(R.id.balance_stats_overpay_value)
    val balanceStatsPayedValue: TextView get() = requireView().findViewById(R.id.balance_stats_payed_value)
    private val chart: BarChart get() = requireView().findViewById(R.id.balance_stats_chart)

    /**
     * A fixed pattern with Locale.US parses the period the same way whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * The last list given to showPage; showChart labels the x axis from it, so label i belongs to
     * entry i of the same list.
     */
    private var shownStats: List<ShowingStat> = emptyList()
    /**
     * -1 until the first showPage, so no real page position equals it and the first swipe always
     * reaches the presenter.
     */
    private var shownPosition = -1
    /**
     * Set only by showStats; the first, last and next page callbacks keep its last value.
     */
    private var animateChart = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter goes in before the listeners, so the pager has pages when they start
        // reporting.
        pager.adapter = adapter
        bindClickListeners()
    }

    /** A swipe to another month shows that month like the arrows do. */
    open fun bindClickListeners() {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // showPage stores the position before calling setCurrentItem, so a page change
                // made by the code itself arrives here equal to shownPosition and is not sent back
                // to the presenter.
                if (position != shownPosition) presenter.showMonthAt(position)
            }
        })
        // Each button only forwards to the presenter; navigation is decided there.
        requireView().findViewById<View>(R.id.balance_stats_details).setOnClickListener { presenter.openDetails() }
        requireView().findViewById<View>(R.id.balance_stats_history).setOnClickListener { presenter.openHistory() }
        requireView().findViewById<View>(R.id.balance_stats_indications)
            .setOnClickListener { presenter.openIndications() }
    }

    override fun showStats(position: Int, showingStats: List<ShowingStat>, animate: Boolean, selectedMode: StatsMode) {
        // The animate flag scrolls the pager smoothly now and is kept for the chart drawn
        // afterwards.
        showPage(showingStats, position, animate)
        animateChart = animate
        // A position outside the list leaves the three zone labels as they were.
        showingStats.getOrNull(position)?.let {
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_1).text = it.tariffZone1Name
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_2).text = it.tariffZone2Name
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_3).text = it.tariffZone3Name
        }
    }

    /**
     * The three page callbacks below move the pager without animation and leave the zone labels
     * unchanged.
     */
    override fun showFirstPageStats(statsList: List<ShowingStat>, position: Int) = showPage(statsList, position, false)

    override fun showLastPageStats(statsList: List<ShowingStat>, position: Int) = showPage(statsList, position, false)

    override fun showNextPageStats(statsList: List<ShowingStat>, position: Int) = showPage(statsList, position, false)

    /**
     * Unlike setPreviousEnabled, this passes the flag through unchanged.
     */
    override fun setNextEnabled(enabled: Boolean) {
        requireView().findViewById<View>(R.id.balance_stats_next_period).isEnabled = enabled
    }

    /** The presenter turns this on while a period loads and off once it is shown: paging back waits for the load. */
    override fun setPreviousEnabled(enabled: Boolean) {
        requireView().findViewById<View>(R.id.balance_stats_prev).isEnabled = !enabled
        requireView().findViewById<View>(R.id.balance_stats_prev_period).isEnabled = !enabled
    }

    /** One set per tariff zone; a missing reading is a 0 bar. */
    protected fun getConsumptionData(stats: List<ShowingStat>, position: Int): List<BarDataSet> = listOf(
        barSet(stats, position, primaryColor) { it.zone1Value ?: 0f },
        barSet(stats, position, accentColor) { it.zone2Value ?: 0f },
        barSet(stats, position, textColor) { it.zone3Value ?: 0f }
    )

    /** Charged and payed amounts of each month. */
    protected fun getPaysData(stats: List<ShowingStat>, position: Int): List<BarDataSet> = listOf(
        barSet(stats, position, primaryColor) { it.charged },
        barSet(stats, position, accentColor) { it.payed }
    )

    /**
     * Shows [data] with [n] bars per month, labels each month with [periodToMonthLabel] and picks
     * out [visibleMonth]; the window of [visibleEntryCount] months ends at the shown month.
     */
    protected fun showChart(data: BarData, n: Int, visibleMonth: String) {
        val chart = chart
        // The visibility is set on every call, so turning chartEnabled off later hides an already
        // drawn chart.
        chart.visibility = if (chartEnabled) View.VISIBLE else View.GONE
        if (!chartEnabled) return
        // Caps the bars of one month at MAX_GROUP_WIDTH in total. Example: chartBarWidth 40 with n
        // = 3 gives min(0.4, 0.3) = 0.3 per bar.
        data.barWidth = (chartBarWidth / 100f).coerceAtMost(MAX_GROUP_WIDTH / n)
        // Labels come from shownStats, not from data, so data must be built from the list last
        // given to showPage.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(shownStats.map { periodToMonthLabel(it.period) })
        chart.xAxis.axisLineColor = color(gridColor)
        // A new renderer is made on every call because it carries visibleMonth.
        chart.setXAxisRenderer(
            HighlightedMonthXAxisRenderer(
                visibleMonth, color(labelColor), color(highlightColor),
                chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        chart.setExtraTopOffset(chartTopOffset)
        chart.setVisibleXRangeMaximum(visibleEntryCount.toFloat())
        chart.data = data
        // Left edge of the window. Example: shownPosition 10 with visibleEntryCount 6 moves to x =
        // 5, showing months 5 to 10; shownPosition 2 gives -3, coerced to 0.
        chart.moveViewToX((shownPosition - visibleEntryCount + 1).coerceAtLeast(0).toFloat())
        // Only when the last showStats asked for animation.
        if (animateChart) chart.animateY(CHART_ANIMATION_MS)
    }

    /** "2024-03-01" gives the first three letters of March's name; an unparsable period is returned as is. */
    protected fun periodToMonthLabel(period: String): String = try {
        // DateFormat.parse throws ParseException rather than returning null for text it cannot
        // read, so the !! is reached only after a successful parse.
        val calendar = Calendar.getInstance().apply { time = dateFormat.parse(period)!! }
        // Calendar.MONTH is zero-based (January is 0) and is used directly as the index into
        // months_array.
        resources.getStringArray(R.array.months_array)[calendar.get(Calendar.MONTH)].take(3)
    } catch (e: ParseException) {
        period
    }

    /**
     * Shared by every show*Stats path, so the stored list and position always match what the pager
     * shows.
     */
    private fun showPage(stats: List<ShowingStat>, position: Int, animate: Boolean) {
        shownStats = stats
        // Stored before setCurrentItem, so the page-change listener sees this position as already
        // shown.
        shownPosition = position
        // The adapter gets the list before the pager moves, so the target page exists.
        adapter.setItems(stats)
        pager.setCurrentItem(position, animate)
    }

    /** Bars of the shown month in full colour, the other months faded. */
    private fun barSet(stats: List<ShowingStat>, position: Int, @ColorRes colorRes: Int, value: (ShowingStat) -> Float) =
        BarDataSet(stats.mapIndexed { i, stat -> BarEntry(i.toFloat(), value(stat)) }, "").apply {
            val color = color(colorRes)
            // Only the bar at position keeps full colour; the others get alpha 0x80, that is 128
            // of 255.
            setColors(stats.indices.map { if (it == position) color else ColorUtils.setAlphaComponent(color, FADED_ALPHA) })
        }

    /**
     * requireContext() throws when the fragment is not attached.
     */
    private fun color(@ColorRes res: Int) = ContextCompat.getColor(requireContext(), res)

    companion object {
        // Total share of a month's slot the bars may take, leaving the rest as a gap between
        // months.
        private const val MAX_GROUP_WIDTH = 0.9f
        private const val FADED_ALPHA = 0x80
        // Duration of animateY in milliseconds.
        private const val CHART_ANIMATION_MS = 300
    }
}
