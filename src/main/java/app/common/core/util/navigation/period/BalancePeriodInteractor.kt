package app.common.core.util.navigation.period

import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * The month selected on the balance screens and the window of months shown around it. Periods are
 * the first day of a month as "yyyy-MM-dd".
 */
interface BalancePeriodInteractor {

    /** Moves the selected month one month on and emits the new period. */
    fun incrementSelectedMonth(): Single<String>

    /** Moves the selected month one month back and emits the new period. */
    fun decrementSelectedMonth(): Single<String>

    /**
     * The months to show and the position of the selected one: forward starts the window at the
     * selected month, otherwise it ends there. With no selected month the window ends at the
     * current month and the position is -1 (the newest).
     */
    fun getBoundaryStats(forward: Boolean): Single<Pair<List<ShowingStat>, Int>>

    /** null clears the selection. */
    fun selectPeriod(period: String?)

    /** The period the history follows; it changes when the selected month is moved. */
    fun observeHistoryDate(): Observable<String>
}
