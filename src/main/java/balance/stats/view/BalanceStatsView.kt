/*
 * Moxy view contract for a paged statistics chart. Its commands show the first, last, next or a
 * given page of ShowingStat entries in a mode, and enable or disable previous and next navigation;
 * only each method's latest call is replayed on reattach.
 */
package balance.stats.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

@StateStrategyType(AddToEndSingleStrategy::class)
interface BalanceStatsView : MvpView {

    fun showFirstPageStats(statsList: List<ShowingStat>, position: Int)
    fun showStats(
            page: Int,
            statsList: List<ShowingStat>,
            needToUpdate: Boolean,
            currentMode: StatsMode
    )

    fun showLastPageStats(statsList: List<ShowingStat>, position: Int)
    fun showNextPageStats(statsList: List<ShowingStat>, position: Int)
    fun setNextEnabled(enabled:Boolean)
    fun setPreviousEnabled(enabled:Boolean)
}
