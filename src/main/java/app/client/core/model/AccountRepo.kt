package app.client.core.model

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * The user's session and the account acted on, the statistics of the shown months, the push
 * parameters and the account output loaders.
 */
interface AccountRepo {

    val session: String

    /** The account the screens act on; reading it before one is set throws. */
    var accountToAct: Account

    /** Emits the account to act on at subscription time. */
    val accountToActSingle: Single<Account>

    /** Session, provider and the period of [showingStats]. */
    val simpleStatsQuery: HashMap<String, String>
    val moeChargedStatsQuery: HashMap<String, String>
    val tkoChargedStatsQuery: HashMap<String, String>

    /** The months shown; the process methods fill in their amounts and readings. */
    var showingStats: List<ShowingStat>

    fun processMoeStatsCharged(example: ChargedMoeExample)
    fun processMoeStatsPayed(example: PaymentMoeExample)
    fun processTkoStatsCharged(example: ChargedTkoExample)
    fun processTkoStatsPayed(example: PaymentTkoExample)
    fun processMesStatsCharged(example: ChargedMesExample)
    fun processMesStatsPayed(items: List<StatsMesPayedItem>)
    fun processMesConsumptionStats(example: MesConsumptionStatsExample)

    /** Returns a copy: changes count only after [savePushParams]. */
    fun loadPushParams(): PushParams
    fun savePushParams(params: PushParams)

    fun getMesOutput(account: Account): Single<MesOutput>
    fun getTkoOutput(session: String, vlArrtribute: String): Single<TkoOutput>
    fun getMoeOutput(session: String, vlArrtribute: String): Single<MoeOutput>
    fun getTkoOutputForAccount(account: Account?): Single<TkoOutput>
    fun getAccountAttributes(): Single<Example>
    fun getMoeOutputForAccount(account: Account): Single<MoeOutput>
    fun mesBalance(session: String, vlArrtribute: String): Single<MesOutput>
}
