package app.account.repository

import g.a.u
import g.a.y

import app.mobile.client.data.mapper.counter.toCounterTransmissionMes
import app.mobile.client.data.repository.CountersRepositoryImpl
import app.mobile.client.domain.repository.counter.CountersRepository
import app.mobile.client.domain.repository.counter.MesChargeNeedToAgree
import app.mobile.client.domain.repository.counter.MesChargeSuccess
import app.mobile.client.domain.repository.counter.TransactionResult
import app.mobile.client.domain.repository.counter.TransactionWarningResult
import app.mobile.client.domain.resources.CountersResources
import app.mobile.client.user.AccountRepo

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

    override fun getTkoCountersInfo(vlProvider: String): u<TkoCountersInfoExample> {
        return TODO("Not yet implemented")
    }

    override fun getTkoContracts(account: Account, contacts: List<TkoContractsInfo>): u<List<TkoContractsInfo>> {
        return TODO("Not yet implemented")
    }

    override fun getMoeCountersInfo(vlProvider: String): u<MoeCountersInfoExample> {
        return TODO("Not yet implemented")
    }

    override fun getMoeContracts(account: Account, contacts: List<MoeContractsInfo>): u<List<MoeContractsInfo>> {
        return TODO("Not yet implemented")
    }

    override fun saveMoeIndication(transactionMoe: MoeCountersInfo): u<TransactionResult> {
        return TODO("Not yet implemented")
    }

    override fun getIndicationCounter(vlProvider: String): u<IndicationCounterEntity> =
            altCountersApi.getIndicationCounter(userRepo.session, vlProvider)
                    .B(this::toIndicationEntity)

    override fun getMesCounters(vlProvider: String): u<MesCountersExample> =
            altCountersApi.getMesCounters(userRepo.session, vlProvider).q(this::setCounterHeaders)

    override fun getMesNewCharge(transmissionMes: MesCounter): u<TransactionResult> =
            u.i { requestMesNewCharge(transmissionMes) }.u { mapMesChargeResult(it) }

    /**
     * Сохранение показателей по счётчику.
     */
    override fun saveMesIndication(transmissionMes: MesCounter): u<TransactionResult> =
            u.i { requestSaveMesIndication(transmissionMes) }.u { mapSaveIndicationResult(it) }

    private fun requestSaveMesIndication(
            transmissionMes: MesCounter
    ): y<Example> =
            altCountersApi.saveMesIndication(
                    userRepo.session,
                    getMesIndicationQuery(transmissionMes.toCounterTransmissionMes(userRepo.accountToAct.vlProviderCleared))
            )

    private fun mapSaveIndicationResult(example: Example): y<TransactionResult> {

        // A null data list throws NullPointerException and an empty one throws
        // IndexOutOfBoundsException. Only the first entry is read; later ones are ignored.
        val datum = example.data!![0]

        val nmResult = datum.nmResult.orEmpty()

        // On failure, ApiException gets an empty first argument and nmResult, which is empty when
        // the server sent null.
        return when {
            // Success is reported as TransactionWarningResult carrying the server text, or the
            // resource message when nmResult is null or blank.
            datum.isSuccess() -> {
                val message = nmResult.takeIf { it.isNotBlank() }
                        ?: countersResources.getMesCounterSuccessMessage()
                u.A(TransactionWarningResult(message))
            }
            else -> u.r(ApiException("", nmResult))
        }
    }

    /**
     * Builds the same query as requestSaveMesIndication; only the API call differs.
     */
    private fun requestMesNewCharge(
            transmissionMes: MesCounter
    ): y<Example> =
            altCountersApi.getMesNewCharge(
                    userRepo.session,
                    getMesIndicationQuery(transmissionMes.toCounterTransmissionMes(userRepo.accountToAct.vlProviderCleared))
            )

    private fun mapMesChargeResult(example: Example): y<TransactionResult> {

        // A null data list throws NullPointerException and an empty one throws
        // IndexOutOfBoundsException. Only the first entry is read.
        val datum = example.data!![0]

        val kdResult = datum.kdResult
        val nmResult = datum.nmResult.orEmpty()

        // Only 0 and 1000 are treated as non-errors. Any other kdResult, negative included,
        // becomes ApiException with nmResult as its text.
        return when (kdResult) {
            0 -> u.A(MesChargeSuccess)
            // For 1000, nmResult (empty if null) and smCharge are passed on unchanged.
            1000 -> u.A(MesChargeNeedToAgree(nmResult, datum.smCharge))
            else -> u.r(ApiException("", nmResult))
        }
    }

    /**
     * A null or empty data list throws NoSuchElementException from first(). Entries after the
     * first are dropped.
     */
    private fun toIndicationEntity(
            groupedCountersResponse: DataResponse<List<IndicationCounterResponse>>
    ): IndicationCounterEntity =
            groupedCountersResponse.data.orEmpty().first().toEntity(countersResources)

    private fun setCounterHeaders(
            example: MesCountersExample
    ) {

        // The counters are mutated in place, and any existing headerDescription is overwritten. A
        // null data list leaves the example untouched.
        example.data?.forEach { mesCounter ->

            mesCounter.headerDescription = countersResources.getFormattedMesCounterHeader(
                    mesCounter.nmMeter,
                    mesCounter.nmMpi
            )
        }
    }
}
