/*
 * Implements StatsRepository for the Alt provider on top of AltStatsApi, passing each caller-built
 * query map to the API unchanged. Charged, consumption and indication requests return the raw
 * response objects. Invoice, communal-flag and payment requests are unwrapped with
 * BaseResponse.fetchResult and converted by the companion helpers into domain lists or a single
 * item.
 */
package app.account.repository

import app.client.core.data.mapping.entity.statistics.toStatsMesPayedItem
import app.client.core.data.mapping.entity.toMesBillsData
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.api.service.AltStatsApi
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsDataResponse
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.MesIsCommunalItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.StatsMesPayedItemResponse
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample
import ru.valledex.lkkcomu.model.utils.StatsRepository

class AltStatsRepo(private val altStatsApi: AltStatsApi) :
    StatsRepository {

    /**
     * Direct pass-through with no unwrapping, like the consumption and both indication methods
     * below. The caller receives the API's response object as it is.
     */
    override fun getMesChargedStats(mesStatsQuery: HashMap<String, String>): Single<ChargedMesExample> =
        altStatsApi.getMesChargedStats(mesStatsQuery)

    override fun getMesConsumptionStats(getMesConsumptionStatsQuery: HashMap<String, String>): Single<MesConsumptionStatsExample> =
        altStatsApi.getMesConsumptionStats(getMesConsumptionStatsQuery)

    override fun getMesIndications(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample> =
        altStatsApi.getMesIndications(mesStatsQuery)

    /**
     * Differs from getMesIndications only in the API endpoint it calls. The query and the result
     * type are the same.
     */
    override fun getMesIndicationsCom(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample> =
        altStatsApi.getMesIndicationsCom(mesStatsQuery)

    /**
     * fetchResult unwraps the response into a list of MesBillsDataResponse. Each entry is then
     * mapped one to one, so order and count are kept.
     */
    override fun getMesInvoice(simpleStatsQuery: HashMap<String, String>): Single<List<MesBillsData>> =
        altStatsApi.getMesInvoice(simpleStatsQuery)
            .compose(BaseResponse.fetchResult())
            .map { toMesBillsDataList(it) }

    /**
     * Keeps only the first item of the unwrapped list, and later items are dropped.
     */
    override fun getMesIsCommunal(isCommunalQuery: HashMap<String, String>): Single<MesIsCommunalItem?> =
        altStatsApi.getIsCommunal(isCommunalQuery)
            .compose(BaseResponse.fetchResult())
            .map { toFirstCommunalItem(it) }

    /**
     * Unwrapped payment entries are converted one to one into StatsMesPayedItem, and their order
     * is kept.
     */
    override fun getMesPaymentStats(mesStatsQuery: HashMap<String, String>): Single<List<StatsMesPayedItem>> =
        altStatsApi.getMesPaymentStats(mesStatsQuery)
            .compose(BaseResponse.fetchResult())
            .map { toPayedItemList(it) }

    override fun getMoeChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedMoeExample> = TODO("Not yet implemented")

    override fun getMoeIndications(simpleStatsQuery: HashMap<String, String>): Single<MoeIndicationsExample> = TODO("Not yet implemented")

    override fun getMoePaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentMoeExample> = TODO("Not yet implemented")

    override fun getTkoChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedTkoExample> = TODO("Not yet implemented")

    override fun getTkoPaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentTkoExample> = TODO("Not yet implemented")

    /**
     * The mapping helpers use no repository state, so they can be called without an instance.
     */
    companion object {

        fun toMesBillsDataList(mesBillsDataResponseList: List<MesBillsDataResponse>): List<MesBillsData> =
            mesBillsDataResponseList.map { it.toMesBillsData() }

        // For a list [a, b] this returns a. For an empty list it returns null.
        fun toFirstCommunalItem(communalItems: List<MesIsCommunalItem>): MesIsCommunalItem? =
            communalItems.firstOrNull()

        fun toPayedItemList(items: List<StatsMesPayedItemResponse>): List<StatsMesPayedItem> =
            items.map { it.toStatsMesPayedItem() }
    }
}
