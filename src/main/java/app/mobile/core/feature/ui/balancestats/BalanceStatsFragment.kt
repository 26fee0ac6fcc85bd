/*
 * Reuses the base balance statistics fragment but supplies this app's own layout resource.
 */
package app.mobile.core.feature.ui.balancestats

import balance.stats.view.BalanceStatsFragment as BaseFragment
import ru.valledex.lkcomu_alt.R

class BalanceStatsFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_balance_stats_mes
}
