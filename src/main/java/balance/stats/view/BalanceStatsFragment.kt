/*
 * Shows one statistics period of a paged chart: after the base class draws, it fills the previous
 * and next month labels, the overpay and paid amounts, up to three tariff-zone consumption
 * readings, and a bar chart for consumption or payment mode. Arrow, period-label and spinner
 * events read the pager's current item when they fire and pass it to the presenter. The spinner
 * adapter is only created during bindClickListeners, so showStats in a chart mode must run after
 * it. Periods are parsed as yyyy-MM-dd to name the neighbouring months.
 */
package balance.stats.view

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

import balance.R
import balance.stats.view.adapter.MonthSpinnerAdapter
import balance.stats.view.presenter.BalanceStatsPresenter
import app.client.core.utils.MoneyFormatter
import app.util.ext.hide
import app.util.ext.hideIf
import app.util.ext.show

import com.github.mikephil.charting.data.BarData

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.view.balance_details_and_stats.CommonBalanceStatsFragment

abstract class BalanceStatsFragment : CommonBalanceStatsFragment() {

    /**
     * Created on first access; adapter delegates to this Lazy, so adapter is this same
     * BalanceStatsPresenter instance.
     */
    private val presenterLazy = lazy { BalanceStatsPresenter(false, true) }
    override val adapter by presenterLazy
    /**
     * Overrides of chart settings and colour resource ids declared by the base class.
     */
    override var chartTopOffset = 20f
    override var visibleEntryCount = 24
    override var chartBarWidth: Float = 24f
    override var chartEnabled = true
    override val primaryColor = R.color.balance_stats_primary
    override val accentColor = R.color.balance_stats_accent
    override val highlightColor = R.color.balance_stats_highlight
    override val textColor = R.color.balance_stats_text
    override val labelColor = R.color.balance_stats_label
    override val gridColor = R.color.balance_stats_grid
    /**
     * Assigned in setupSpinner; showStats in CONSUMPTION or PAYS mode throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    private lateinit var spinnerAdapter: MonthSpinnerAdapter
    /**
     * Locale.US keeps parsing of this numeric pattern independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Each getter goes through requireView(), so it throws IllegalStateException when the fragment
     * has no view, and it searches the hierarchy again on every call.
     */
    private fun getBalanceStatsTitle() = requireView().findViewById<TextView>(R.id.balance_stats_title)
    private fun getSpinner(): AppCompatSpinner = requireView().findViewById(R.id.spinner)
    private fun getPreviousButton() = requireView().findViewById<ImageButton>(R.id.balance_stats_prev)
    private fun getPreviousPeriodLabel() = requireView().findViewById<TextView>(R.id.balance_stats_prev_period)
    private fun getNextButton() = requireView().findViewById<ImageButton>(R.id.balance_stats_next)
    private fun getNextPeriodLabel() = requireView().findViewById<TextView>(R.id.balance_stats_next_period)
    private fun getLabelOverpay() = requireView().findViewById<ImageView>(R.id.label_overpay)
    private fun getLabelPayed() = requireView().findViewById<ImageView>(R.id.label_payed)

    private fun getBalanceStatsMesMeasurementsLabelT1() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_1)

    private fun getBalanceStatsMesMeasurementsLabelT2() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_2)

    private fun getBalanceStatsMesMeasurementsLabelT3() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_label_t_3)

    private fun getBalanceStatsMesMeasurementsValueT1() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_value_t_1)

    private fun getBalanceStatsMesMeasurementsValueT2() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_value_t_2)

    private fun getBalanceStatsMesMeasurementsValueT3() =
            requireView().findViewById<TextView>(R.id.balance_stats_mes_measurements_value_t_3)

    private fun getLabelIndicationsDay() = requireView().findViewById<ImageView>(R.id.label_indications_day)
    private fun getLabelIndicationsNight() = requireView().findViewById<ImageView>(R.id.label_indications_night)
    private fun getLabelIndicationsHalfPeak() =
            requireView().findViewById<ImageView>(R.id.label_indications_half_peak)

    override fun bindClickListeners() {
        super.bindClickListeners()

        // Each handler reads pager.currentItem at click time, not at binding time, and passes it
        // with the adapter item at that position.
        getPreviousButton().setOnClickListener {
            val currentPosition = pager.currentItem
            presenter.onPreviousStat(currentPosition, adapter.getItem(currentPosition))
        }

        // The period label beside each arrow performs the same action as the arrow itself.
        getPreviousPeriodLabel().setOnClickListener {
            val currentPosition = pager.currentItem
            presenter.onPreviousStat(currentPosition, adapter.getItem(currentPosition))
        }

        getNextButton().setOnClickListener {
            val currentPosition = pager.currentItem
            presenter.onNextStat(currentPosition, adapter.getItem(currentPosition))
        }

        getNextPeriodLabel().setOnClickListener {
            val currentPosition = pager.currentItem
            presenter.onNextStat(currentPosition, adapter.getItem(currentPosition))
        }
        // Creates spinnerAdapter, which the mode branches of showStats require.
        setupSpinner()
    }

    override fun showStats(
            position: Int,
            showingStats: List<ShowingStat>,
            animate: Boolean,
            selectedMode: StatsMode
    ) {
        super.showStats(position, showingStats, animate, selectedMode)
        // position must be a valid index into showingStats, or this lookup throws
        // IndexOutOfBoundsException.
        val st = showingStats[position]
        updatePeriodLabels(st.period)

        // hideIf receives true for both payment legend icons whenever the mode is not PAYS.
        getLabelOverpay().hideIf(selectedMode != StatsMode.PAYS)
        getLabelPayed().hideIf(selectedMode != StatsMode.PAYS)
        balanceStatsOverpayValue.show()
        balanceStatsPayedValue.show()
        // An amount of exactly 0f is written as "0 " plus the currency string instead of going
        // through MoneyFormatter; for example, 1500f instead becomes MoneyFormatter.format(1500.0,
        // context).
        balanceStatsOverpayValue.text =
                if (st.overPay == 0f) "0 ${getString(R.string.currency)}" else {
                    MoneyFormatter.format(
                        st.overPay.toDouble(),
                       requireContext()
                    )
                }
        balanceStatsPayedValue.text =
                if (st.payed == 0f) "0 ${getString(R.string.currency)}" else {
                    MoneyFormatter.format(
                        st.payed.toDouble(),
                       requireContext()
                    )
                }

        // A zone row is shown only when its tariff zone name is non-null and non-empty. A null
        // reading falls back to 0, so a null zone1Value gives "0" followed directly by the
        // consumption_unit string, with no space added. The label's text is not set here, only its
        // visibility.
        if (!st.tariffZone1Name.isNullOrEmpty()) {
            getBalanceStatsMesMeasurementsValueT1().text =
                    "${st.zone1Value ?: 0}" + getString(R.string.consumption_unit)
            getBalanceStatsMesMeasurementsValueT1().show()
            getBalanceStatsMesMeasurementsLabelT1().show()

            // The day icon also depends on the mode: hideIf gets true outside CONSUMPTION.
            getLabelIndicationsDay().hideIf(selectedMode != StatsMode.CONSUMPTION)
        } else {
            getBalanceStatsMesMeasurementsValueT1().hide()
            getBalanceStatsMesMeasurementsLabelT1().hide()
            getLabelIndicationsDay().hide()
        }
        // Same rule for zone 2, paired with the night icon.
        if (!st.tariffZone2Name.isNullOrEmpty()) {
            getBalanceStatsMesMeasurementsValueT2().text =
                    "${st.zone2Value ?: 0}" + getString(R.string.consumption_unit)
            getBalanceStatsMesMeasurementsValueT2().show()
            getBalanceStatsMesMeasurementsLabelT2().show()
            getLabelIndicationsNight().hideIf(selectedMode != StatsMode.CONSUMPTION)
        } else {
            getBalanceStatsMesMeasurementsValueT2().hide()
            getBalanceStatsMesMeasurementsLabelT2().hide()
            getLabelIndicationsNight().hide()
        }
        // Same rule for zone 3, paired with the half-peak icon.
        if (!st.tariffZone3Name.isNullOrEmpty()) {
            getBalanceStatsMesMeasurementsValueT3().text =
                    "${st.zone3Value ?: 0}" + getString(R.string.consumption_unit)
            getBalanceStatsMesMeasurementsLabelT3().show()
            getBalanceStatsMesMeasurementsValueT3().show()
            getLabelIndicationsHalfPeak().hideIf(selectedMode != StatsMode.CONSUMPTION)
        } else {
            getBalanceStatsMesMeasurementsLabelT3().hide()
            getBalanceStatsMesMeasurementsValueT3().hide()
            getLabelIndicationsHalfPeak().hide()
        }

        // Month label of the shown period, handed to showChart together with the bar data.
        val visibleMonth = periodToMonthLabel(st.period)
        // CONSUMPTION selects spinner item 0 and PAYS selects item 1, matching the spinner
        // listener, which maps position 0 to CONSUMPTION and any other position to PAYS. NONE
        // leaves the chart, title and spinner as they were.
        when (selectedMode) {
            StatsMode.CONSUMPTION -> {
                val vals = getConsumptionData(showingStats, position)
                showChart(BarData(vals), 3, visibleMonth)
                getBalanceStatsTitle().text = getString(R.string.consumption_unit)
                // Cleared so that the currency description set in PAYS mode does not linger on the
                // consumption title.
                getBalanceStatsTitle().contentDescription = null
                spinnerAdapter.setSelectedItem(0)
            }
            StatsMode.PAYS -> {
                val data = getPaysData(showingStats, position)
                showChart(BarData(data), 2, visibleMonth)
                getBalanceStatsTitle().text = getString(R.string.currency)
                getBalanceStatsTitle().contentDescription = getString(R.string.currency_content_description)
                spinnerAdapter.setSelectedItem(1)
            }
            StatsMode.NONE -> {
            }
        }
    }

    /**
     * Labels read as month name, comma, line break, year. For a January period, the previous label
     * shows December with the prior year, because Calendar carries the year. If parsing fails,
     * that label keeps its earlier text.
     */
    private fun updatePeriodLabels(period: String) {
        val nextCal = shiftDateByMonth(period, next = true)
        if (nextCal != null) {
            val nextMonth = getMonthName(nextCal.get(Calendar.MONTH))
            getNextPeriodLabel().text = nextMonth + ",\n" + nextCal.get(Calendar.YEAR)
        }

        val prevCal = shiftDateByMonth(period, next = false)
        if (prevCal != null) {
            val prevMonth = getMonthName(prevCal.get(Calendar.MONTH))
            getPreviousPeriodLabel().text = prevMonth + ",\n" + prevCal.get(Calendar.YEAR)
        }
    }

    private fun setupSpinner() {
        // The array order must match onItemSelected: entry 0 is consumption, and every other entry
        // is payments.
        val modes = resources.getStringArray(R.array.balance_stats_mes_mode_string_array).toList()
        spinnerAdapter = MonthSpinnerAdapter(modes)
        getSpinner().adapter = spinnerAdapter
        getSpinner().dropDownVerticalOffset = getSpinner().layoutParams.height
        getSpinner().onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val currentPosition = pager.currentItem
                if (position == 0) presenter.changeMode(
                        currentPosition,
                        StatsMode.CONSUMPTION
                ) else presenter.changeMode(currentPosition, StatsMode.PAYS)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Returns null when dateString does not parse. Calendar.add rolls the year over and clamps the
     * day, so the 31st moved into a 30-day month lands on the 30th; callers read only the month
     * and year.
     */
    private fun shiftDateByMonth(dateString: String, next: Boolean): Calendar? {
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(dateString)
            calendar.add(Calendar.MONTH, if (next) 1 else -1)
            calendar
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Calendar.MONTH is zero-based, so months_array must list at least twelve names starting with
     * January at index 0.
     */
    private fun getMonthName(monthNumber: Int): String {
        return resources.getStringArray(R.array.months_array)[monthNumber]
    }

    /**
     * Only the arrow button is toggled here, after the base class's own handling.
     */
    override fun setNextEnabled(enabled:Boolean){
       super.setNextEnabled(enabled)
        getNextButton().isEnabled = enabled
    }
}
