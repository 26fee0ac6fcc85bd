/*
 * Turns a list of ShowingStat into ViewPager pages. setItems replaces the list and makes the pager
 * rebuild its pages. instantiateItem inflates and fills one page per stat, and destroyItem removes
 * it again. The page view itself is the key object the pager tracks, which is why isViewFromObject
 * compares by identity.
 */
package balance.stats.view.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.client.core.utils.MoneyFormatter
import balance.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Pager adapter of the stats months: each page shows the month name, with its year when
 * [showYear], and the month's payments when [showPayed].
 */
class BalanceStatsPresenter(
    private val showYear: Boolean,
    private val showPayed: Boolean
) : PagerAdapter() {

    /**
     * Locale.US makes parsing of this numeric pattern independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var items: List<ShowingStat> = emptyList()

    /**
     * The list is kept as given, not copied, and getCount and instantiateItem read it directly
     * afterwards.
     */
    fun setItems(stats: List<ShowingStat>) {
        items = stats
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ShowingStat = items[position]

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    // Every page is rebuilt on notifyDataSetChanged, so replaced stats are never shown stale.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_balance_stats_page, container, false)
        val stat = items[position]
        view.findViewById<TextView>(R.id.balance_stats_page_month).text = monthTitle(container, stat.period)
        view.findViewById<TextView>(R.id.balance_stats_page_payed).apply {
            visibility = if (showPayed) View.VISIBLE else View.GONE
            text = MoneyFormatter.formatAmount(stat.payed, container.context)
        }
        // The page is attached here and returned as its own key, so destroyItem can remove the
        // same view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** An unparsable period is shown as it is. */
    private fun monthTitle(container: ViewGroup, period: String): String {
        // The period must be a yyyy-MM-dd string; any other text throws ParseException and falls
        // through to the raw period.
        val calendar = try {
            Calendar.getInstance().apply { time = dateFormat.parse(period)!! }
        } catch (e: ParseException) {
            return period
        }
        // Calendar.MONTH is zero-based: a period in March gives 2, the array's third entry, so
        // months_array must start with January at index 0.
        val month = container.resources.getStringArray(R.array.months_array)[calendar.get(Calendar.MONTH)]
        // With showYear the title is the month name, a space and the year; otherwise it is the
        // month name alone.
        return if (showYear) "$month ${calendar.get(Calendar.YEAR)}" else month
    }
}
