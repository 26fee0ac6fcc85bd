package balance.stats.view

/** The balance statistics screen of this variant: the given MES screen as it is. */
class AltBalanceStatsFragment : BalanceStatsFragment()
