/*
 * Moxy view contract for showing nodes, a title, a subtitle and errors; only each method's latest
 * call is kept and replayed on reattach.
 */
package balance.stats.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

@StateStrategyType(AddToEndSingleStrategy::class)
interface BalanceNodesView : MvpView {

    fun showError(error: Throwable)
    fun showNodes(list: List<UiNodeMeta>)
    fun showTitle(title: String)
    fun showSubtitle(title: String)
}
