/*
 * Fetches and submits metering data for the acting account through altCountersApi, with the
 * session taken from userRepo. Reads return either an IndicationCounterEntity built from the first
 * response group or a counter list whose entries get header text filled in place. Saving an
 * indication and requesting a new charge follow one path: the MesCounter is converted with the
 * acting account's vlProviderCleared, wrapped by getMesIndicationQuery and sent. The first datum
 * of the returned Example then becomes a TransactionResult or an ApiException.
 */
package app.account.repository

import io.reactivex.Single
import io.reactivex.SingleSource

import app.mobile.client.data.mapper.counter.toCounterTransmissionMes
import app.mobile.client.data.repository.CountersRepositoryImpl
import app.mobile.client.domain.repository.counter.CountersRepository
import app.ids.core.feature.transmission.MesChargeNeedToAgree
import app.ids.core.feature.transmission.MesSuccessResult as MesChargeSuccess
import app.ids.core.feature.transmission.TransactionResult
import app.ids.core.feature.transmission.TransactionWarningResult
import app.mobile.client.domain.resources.CountersResources
import app.client.core.model.AccountRepo

import ru.valledex.lkkcomu.altai.data.api.service.AltCountersApi
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.IndicationCounterResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.toEntity
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample

/**
 * Репозиторий данных по счетчикам.
 */
class AltCountersRepository(
        private val altCountersApi: AltCountersApi,
        private val userRepo: AccountRepo,
        lkkApi: LkkApi,
        private val countersResources: CountersResources
) : CountersRepositoryImpl(userRepo, lkkApi, countersResources), CountersRepository {

    override fun getTkoCountersInfo(vlProvider: String): Single<TkoCountersInfoExample> {
        return TODO("Not yet implemented")
    }

    override fun getTkoContracts(account: Account, contracts: List<TkoContractsInfo>): Single<List<TkoContractsInfo>> {
        return TODO("Not yet implemented")
    }

    override fun getMoeCountersInfo(vlProvider: String): Single<MoeCountersInfoExample> {
        return TODO("Not yet implemented")
    }

    override fun getMoeContracts(account: Account, contracts: List<MoeContractsInfo>): Single<List<MoeContractsInfo>> {
        return TODO("Not yet implemented")
    }

    override fun saveMoeIndication(transactionMoe: MoeCountersInfo): Single<TransactionResult> {
        return TODO("Not yet implemented")
    }

    /**
     * The session is read when this method is called, not at subscription, so a Single that is
     * stored and subscribed later still uses the session of that moment.
     */
    override fun getIndicationCounter(vlProvider: String): Single<IndicationCounterEntity> =
            altCountersApi.getIndicationCounter(userRepo.session, vlProvider)
                    .map(this::toIndicationEntity)

    /**
     * setCounterHeaders changes the received example before any subscriber sees it, so downstream
     * gets counters whose headerDescription is already set.
     */
    override fun getMesCounters(vlProvider: String): Single<MesCountersExample> =
            altCountersApi.getMesCounters(userRepo.session, vlProvider).doOnSuccess(this::setCounterHeaders)

    /**
     * Single.defer delays reading the session and accountToAct until subscription, and each
     * resubscription rebuilds the request with their current values.
     */
    override fun getMesNewCharge(transmissionMes: MesCounter): Single<TransactionResult> =
            Single.defer { requestMesNewCharge(transmissionMes) }.flatMap { mapMesChargeResult(it) }

    /**
     * Сохранение показателей по счётчику.
     */
    override fun saveMesIndication(transmissionMes: MesCounter): Single<TransactionResult> =
            Single.defer { requestSaveMesIndication(transmissionMes) }.flatMap { mapSaveIndicationResult(it) }

    /**
     * The provider id given to the conversion comes from userRepo.accountToAct, read when the
     * deferred request is built.
     */
    private fun requestSaveMesIndication(
            transmissionMes: MesCounter
    ): SingleSource<Example> =
            altCountersApi.saveMesIndication(
                    userRepo.session,
                    getMesIndicationQuery(transmissionMes.toCounterTransmissionMes(userRepo.accountToAct.vlProviderCleared))
            )

    private fun mapSaveIndicationResult(example: Example): SingleSource<TransactionResult> {

        // Only the first datum is read; null or empty data throws here, and flatMap delivers that
        // as the Single's error.
        val datum = example.data!![0]

        // A null message becomes an empty string, which counts as blank for the success fallback
        // and becomes the ApiException message on failure.
        val nmResult = datum.nmResult.orEmpty()

        // When isSuccess is false, the Single fails with an ApiException carrying nmResult, which
        // may be empty.
        return when {
            datum.isSuccess() -> {
                // Example: an nmResult of three spaces is blank, so the text from
                // getMesCounterSuccessMessage is used.
                val message = nmResult.takeIf { it.isNotBlank() }
                        ?: countersResources.getMesCounterSuccessMessage()
                // Success is a TransactionWarningResult with the message, unlike the charge path,
                // which emits MesChargeSuccess.
                Single.just(TransactionWarningResult(message))
            }
            else -> Single.error(ApiException("", nmResult))
        }
    }

    private fun requestMesNewCharge(
            transmissionMes: MesCounter
    ): SingleSource<Example> =
            altCountersApi.getMesNewCharge(
                    userRepo.session,
                    getMesIndicationQuery(transmissionMes.toCounterTransmissionMes(userRepo.accountToAct.vlProviderCleared))
            )

    private fun mapMesChargeResult(example: Example): SingleSource<TransactionResult> {

        // The same first-datum rule applies as in mapSaveIndicationResult: null or empty data ends
        // the Single with an error.
        val datum = example.data!![0]

        val kdResult = datum.kdResult
        val nmResult = datum.nmResult.orEmpty()

        // kdResult picks the outcome: 0 emits MesChargeSuccess, 1000 emits MesChargeNeedToAgree
        // with nmResult and smCharge, and any other code fails with an ApiException carrying
        // nmResult.
        return when (kdResult) {
            0 -> Single.just(MesChargeSuccess)
            1000 -> Single.just(MesChargeNeedToAgree(nmResult, datum.smCharge))
            else -> Single.error(ApiException("", nmResult))
        }
    }

    /**
     * Only the first response group is mapped. Null or empty data makes first() throw
     * NoSuchElementException, which map turns into the Single's error.
     */
    private fun toIndicationEntity(
            groupedCountersResponse: DataResponse<List<IndicationCounterResponse>>
    ): IndicationCounterEntity =
            groupedCountersResponse.data.orEmpty().first().toEntity(countersResources)

    private fun setCounterHeaders(
            example: MesCountersExample
    ) {

        // Null data leaves the example untouched; otherwise each counter's headerDescription is
        // overwritten with text built from nmMeter and nmMpi.
        example.data?.forEach { mesCounter ->

            mesCounter.headerDescription = countersResources.getFormattedMesCounterHeader(
                    mesCounter.nmMeter,
                    mesCounter.nmMpi
            )
        }
    }
}
