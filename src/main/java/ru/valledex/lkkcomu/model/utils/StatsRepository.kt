/*
 * Declares the statistics calls of the Mes, Moe and Tko services: charged and paid amounts,
 * consumption, indications, invoices and the communal flag. Each call returns an RxJava Single
 * that emits one parsed answer or an error. Most answers are Gson wrappers whose data list may be
 * null; invoices and Mes payments come as plain lists instead.
 */
package ru.valledex.lkkcomu.model.utils

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.MesIsCommunalItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/** Balance statistics of an account; every query is the whole form body of the request. */
interface StatsRepository {

    /**
     * Charged amounts come as StatsAmountItem entries inside the wrapper's data list.
     */
    fun getMesChargedStats(mesStatsQuery: HashMap<String, String>): Single<ChargedMesExample>

    /**
     * Each item carries one tariff zone's consumption for one month, so a month can appear up to
     * three times.
     */
    fun getMesConsumptionStats(getMesConsumptionStatsQuery: HashMap<String, String>): Single<MesConsumptionStatsExample>

    fun getMesIndications(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample>

    /**
     * Shares getMesIndications' answer type, so callers can read both answers the same way.
     */
    fun getMesIndicationsCom(mesStatsQuery: HashMap<String, String>): Single<MesIndicationsExample>

    fun getMesInvoice(simpleStatsQuery: HashMap<String, String>): Single<List<MesBillsData>>

    /**
     * Unlike the other answers, the emitted item is declared nullable.
     */
    fun getMesIsCommunal(isCommunalQuery: HashMap<String, String>): Single<MesIsCommunalItem?>

    /**
     * Emits domain StatsMesPayedItem objects, not the Gson StatsMesPayedItemResponse.
     */
    fun getMesPaymentStats(mesStatsQuery: HashMap<String, String>): Single<List<StatsMesPayedItem>>

    /**
     * The Moe and Tko calls all take a simpleStatsQuery map and, apart from indications, answer
     * with StatsAmountItem wrappers.
     */
    fun getMoeChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedMoeExample>

    fun getMoeIndications(simpleStatsQuery: HashMap<String, String>): Single<MoeIndicationsExample>

    fun getMoePaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentMoeExample>

    fun getTkoChargedStats(simpleStatsQuery: HashMap<String, String>): Single<ChargedTkoExample>

    fun getTkoPaymentStats(simpleStatsQuery: HashMap<String, String>): Single<PaymentTkoExample>
}
