/*
 * Moxy view contract that displays an account, keeping only each method's latest call for replay
 * to a reattached view.
 */
package balance.stats.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.model.pojo.`in`.Account

@StateStrategyType(AddToEndSingleStrategy::class)
interface AccountView : MvpView {

    fun showAccount(account: Account)
    fun showAccountDetails(account: Account)
}
