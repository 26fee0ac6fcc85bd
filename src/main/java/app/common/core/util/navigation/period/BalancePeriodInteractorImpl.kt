/*
 * Keeps the selected month as a first-of-month Calendar and formats every period with one shared
 * yyyy-MM-dd formatter. Moving the selection shifts a copy, stores it and pushes the new period
 * into a replaying subject. Selecting a period only replaces the stored month. Windows are built
 * on subscription, from the selection capped at the current month.
 */
package app.common.core.util.navigation.period

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Windows hold at most [monthCount] months and never pass the current month, which is the newest
 * one with data; every earlier month has a next period.
 */
class BalancePeriodInteractorImpl(
    private val monthCount: Int = 12,
    private val today: () -> Calendar = { Calendar.getInstance() }
) : BalancePeriodInteractor {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var selected: Calendar? = null
    // Must stay declared after dateFormat, which its initializer uses. Subscribers get the current
    // month until the selection moves.
    private val historyDate = BehaviorSubject.createDefault(format(currentMonth()))

    override fun incrementSelectedMonth(): Single<String> = moveSelectedMonth(1)

    override fun decrementSelectedMonth(): Single<String> = moveSelectedMonth(-1)

    override fun getBoundaryStats(forward: Boolean): Single<Pair<List<ShowingStat>, Int>> =
        Single.fromCallable {
            val current = currentMonth()
            // For example, with monthCount 12 and a selection four months back, forward lists five
            // months at position 0. Backward lists the twelve months ending at the selection, at
            // position 11.
            val month = selected?.let { minOf(it, current) }
            when {
                month == null -> window(shift(current, 1 - monthCount), current) to -1
                forward -> window(month, minOf(shift(month, monthCount - 1), current)) to 0
                else -> window(shift(month, 1 - monthCount), month).let { it to it.size - 1 }
            }
        }

    override fun selectPeriod(period: String?) {
        selected = period?.let { parse(it) }
    }

    override fun observeHistoryDate(): Observable<String> = historyDate

    // Each subscription moves the month once more. With no selection, the move starts from the
    // current month.
    private fun moveSelectedMonth(months: Int): Single<String> = Single.fromCallable {
        val month = shift(selected ?: currentMonth(), months)
        selected = month
        format(month).also { historyDate.onNext(it) }
    }

    private fun window(first: Calendar, last: Calendar): List<ShowingStat> {
        val current = currentMonth()
        return generateSequence(first) { shift(it, 1) }
            .takeWhile { it <= last }
            .map { ShowingStat(format(it), isAvailableNextPeriod = it < current) }
            .toList()
    }

    private fun currentMonth(): Calendar = monthStart(today())

    // Clones the input, so stored months passed in stay unchanged.
    private fun shift(month: Calendar, months: Int): Calendar =
        (month.clone() as Calendar).apply { add(Calendar.MONTH, months) }

    // clear() drops the time of day, so calendars for the same month compare equal.
    private fun monthStart(date: Calendar): Calendar = Calendar.getInstance().apply {
        clear()
        set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1)
    }

    private fun parse(period: String): Calendar? = try {
        // Any day of a month becomes that month's first day; text that cannot be parsed leaves no
        // selection.
        monthStart(Calendar.getInstance().apply { time = dateFormat.parse(period)!! })
    } catch (e: ParseException) {
        null
    }

    private fun format(month: Calendar): String = dateFormat.format(month.time)
}
