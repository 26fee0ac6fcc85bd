/*
 * Declares the data access for meter readings: counter info looked up by a vlProvider string,
 * contracts for an account, and calls that send Moe or Mes readings or request a Mes charge and
 * answer with a TransactionResult. Every method returns an RxJava Single, so the work runs only
 * once subscribed and ends in one value or one error.
 */
package app.mobile.client.domain.repository.counter

import app.ids.core.feature.transmission.TransactionResult
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

interface CountersRepository {

    fun getTkoCountersInfo(vlProvider: String): Single<TkoCountersInfoExample>

    /**
     * Takes an account and a contract list and emits a list of the same contract type.
     */
    fun getTkoContracts(account: Account, contracts: List<TkoContractsInfo>): Single<List<TkoContractsInfo>>

    fun getMoeCountersInfo(vlProvider: String): Single<MoeCountersInfoExample>

    fun getMoeContracts(account: Account, contracts: List<MoeContractsInfo>): Single<List<MoeContractsInfo>>

    fun saveMoeIndication(transactionMoe: MoeCountersInfo): Single<TransactionResult>

    fun getIndicationCounter(vlProvider: String): Single<IndicationCounterEntity>

    fun getMesCounters(vlProvider: String): Single<MesCountersExample>

    fun getMesNewCharge(transmissionMes: MesCounter): Single<TransactionResult>

    fun saveMesIndication(transmissionMes: MesCounter): Single<TransactionResult>
}
