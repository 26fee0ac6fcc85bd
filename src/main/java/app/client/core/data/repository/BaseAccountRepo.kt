/*
 * Keeps in memory the account to act on, the account to add and push parameters, and serves them
 * together with the session. The stats queries take their date range from showingStats. The
 * process methods then write charged, payed and consumption values back into whatever stat objects
 * showingStats holds when they run. So showingStats must be set before a query is built. Reading
 * accountToAct, or any query built from it, before it is set throws IllegalStateException.
 */
package app.client.core.data.repository

import app.client.core.data.mapping.account.AccountUiConfig
import app.client.core.domain.SessionProvider
import app.client.core.model.AccountRepo
import app.client.core.model.PushParams
import app.ids.domain.interactors.cache.AccountRepoMapper
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.model.response.user.CommonAccountAddition
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.StatsAmountItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * Holds the account state (session, account to act on, shown stats, push params) and turns the
 * stats answers into the amounts of [showingStats]. Amounts are summed per month: an answer's
 * date counts for the shown month with the same "yyyy-MM".
 */
abstract class BaseAccountRepo(
    protected val uiMetadataApi: UiMetadataApi,
    protected val sessionProvider: SessionProvider,
    protected val accountRepoMapper: AccountRepoMapper,
    protected val lkkApi: LkkApi,
    protected val accountUiConfig: AccountUiConfig
) : AccountRepo {

    /**
     * Null until accountToAct is set; the getter throws while it is null.
     */
    private var account: Account? = null
    private var accountToAdd: AccountToAdd? = null
    /**
     * Starts as default PushParams. It is copied on load and on save, so callers never hold the
     * stored object itself.
     */
    private var pushParams = PushParams()

    /**
     * Read from the provider on every access; nothing is cached here.
     */
    override val session: String
        get() = sessionProvider.getSession()

    override var accountToAct: Account
        get() = account ?: throw IllegalStateException("No account to act on")
        set(value) {
            account = value
        }

    /**
     * fromCallable defers the read to subscription, so an unset account arrives as an error in the
     * stream rather than a throw at the call site.
     */
    override val accountToActSingle: Single<Account>
        get() = Single.fromCallable { accountToAct }

    /**
     * The months shown on the stats screen. The process methods change these entries in place
     * rather than building new ones.
     */
    override var showingStats: List<ShowingStat> = emptyList()

    /** dt_st and dt_en are the first days of the first and the last shown month. */
    override val simpleStatsQuery: HashMap<String, String>
        get() = hashMapOf(
            "session" to session,
            "vl_provider" to getAccountVlProvider(accountToAct),
            "dt_st" to showingStats.firstOrNull()?.period.orEmpty(),
            "dt_en" to showingStats.lastOrNull()?.period.orEmpty()
        )

    /**
     * simpleStatsQuery builds a fresh map on each access, so adding kd_provider here never leaks
     * into other queries.
     */
    override val moeChargedStatsQuery: HashMap<String, String>
        get() = simpleStatsQuery.apply { put("kd_provider", PROVIDER_MOE) }

    override val tkoChargedStatsQuery: HashMap<String, String>
        get() = simpleStatsQuery.apply { put("kd_provider", PROVIDER_TKO) }

    /**
     * The account's vlProviderCleared, which is what simpleStatsQuery sends as vl_provider.
     */
    fun getAccountVlProvider(account: Account): String = account.vlProviderCleared

    /** The account the user asked to add; adding without one fails. */
    fun getAccountToAdd(): AccountToAdd = accountToAdd ?: throw IllegalStateException("No account to add")

    fun setAccountToAdd(account: AccountToAdd) {
        accountToAdd = account
    }

    /**
     * The first provider of the answer that the app shows, otherwise the first shown provider;
     * with neither this throws NoSuchElementException.
     */
    fun getDefaultProvider(example: Example): String =
        (example.data.orEmpty().mapNotNull { it.kdProvider }.firstOrNull { it in accountUiConfig.shownProviders }
            ?: accountUiConfig.shownProviders.first()).toString()

    fun getAccountAdditionQueryMap(addition: CommonAccountAddition): HashMap<String, String> = addition.toQueryMap()

    /**
     * Moe, tko and mes charged answers all carry lists of StatsAmountItem, so they share
     * setCharged; the payed answers likewise share setPayed.
     */
    override fun processMoeStatsCharged(example: ChargedMoeExample) = setCharged(example.data)

    override fun processMoeStatsPayed(example: PaymentMoeExample) = setPayed(example.data)

    override fun processTkoStatsCharged(example: ChargedTkoExample) = setCharged(example.data)

    override fun processTkoStatsPayed(example: PaymentTkoExample) = setPayed(example.data)

    override fun processMesStatsCharged(example: ChargedMesExample) = setCharged(example.data)

    /**
     * Each month's payed is the sum of the amounts of items in that month, and 0 when there are
     * none. For example, items of 120.0 and 30.5 in a month give 150.5.
     */
    override fun processMesStatsPayed(items: List<StatsMesPayedItem>) {
        showingStats.forEach { stat ->
            stat.payed = items.filter { sameMonth(it.date, stat.period) }.sumOf { it.amount }.toFloat()
        }
    }

    /** Zones 1 to 3 get the name and summed consumption of their items; other zones are dropped. */
    override fun processMesConsumptionStats(example: MesConsumptionStatsExample) {
        // A null data list is treated as empty, so every zone name and value becomes null.
        val items = example.data.orEmpty()
        showingStats.forEach { stat ->
            val month = items.filter { sameMonth(it.dtPeriod, stat.period) }
            fun name(zone: Int) = month.firstOrNull { it.nnTariffZone == zone }?.nmTariffZone
            // A zone with no items gives null rather than 0, and a null consumption counts as 0.0.
            // For example, zone-1 items of 10.0 and null give 10.0.
            fun value(zone: Int) = month.filter { it.nnTariffZone == zone }
                .takeIf { it.isNotEmpty() }?.sumOf { it.vlConsumption ?: 0.0 }?.toFloat()
            stat.tariffZone1Name = name(1)
            stat.tariffZone2Name = name(2)
            stat.tariffZone3Name = name(3)
            stat.zone1Value = value(1)
            stat.zone2Value = value(2)
            stat.zone3Value = value(3)
        }
    }

    /**
     * A copy, so a caller editing the result cannot change the stored parameters without
     * savePushParams.
     */
    override fun loadPushParams(): PushParams = pushParams.copy()

    override fun savePushParams(params: PushParams) {
        pushParams = params.copy()
    }

    /**
     * Every shown month is overwritten, with 0 for months that have no items.
     */
    private fun setCharged(items: List<StatsAmountItem>?) {
        showingStats.forEach { it.charged = sumForMonth(items, it.period) }
    }

    private fun setPayed(items: List<StatsAmountItem>?) {
        showingStats.forEach { it.payed = sumForMonth(items, it.period) }
    }

    /**
     * A null list sums to 0, and an item with a null smAmount adds 0.0.
     */
    private fun sumForMonth(items: List<StatsAmountItem>?, period: String): Float =
        items.orEmpty().filter { sameMonth(it.dtPeriod, period) }.sumOf { it.smAmount ?: 0.0 }.toFloat()

    /**
     * Only the first seven characters are compared. A date shorter than seven never matches, while
     * the period is only truncated, so a period and a date sharing their first seven characters
     * match whatever follows.
     */
    private fun sameMonth(date: String?, period: String): Boolean =
        date != null && date.length >= MONTH_LENGTH && date.take(MONTH_LENGTH) == period.take(MONTH_LENGTH)

    companion object {
        private const val MONTH_LENGTH = 7 // "yyyy-MM"
        // Sent as kd_provider in the moe and tko charged queries.
        private const val PROVIDER_MOE = "2"
        private const val PROVIDER_TKO = "6"
    }
}
