package app.ids.core.feature.transmission

import app.R
import app.account.info.AccountDisplayInfo
import app.client.core.domain.error.ErrorCode
import app.mobile.client.domain.repository.counter.CountersRepository
import app.mobile.client.domain.resources.CountersResources
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import java.util.concurrent.ConcurrentLinkedQueue

class TransactionInteractorImpl(
    private val repository: CountersRepository,
    private val resources: CountersResources
) : TransactionInteractor {

    private val mesProperties = PublishSubject.create<CounterPropertiesEntity<MesCounter>>()
    private val moeProperties = PublishSubject.create<CounterPropertiesEntity<MoeCountersInfo>>()

    private val mesQueue = ConcurrentLinkedQueue<MesCounter>()
    private val moeQueue = ConcurrentLinkedQueue<MoeCountersInfo>()

    @Volatile
    private var moeCounters: List<MoeCountersInfo> = emptyList()

    @Volatile
    private var chargeToAgree: Double? = null

    override fun loadAccountInfo(account: Account): Single<AccountDisplayInfo> =
        Single.fromCallable {
            val icon = if (account.kdProvider == KD_PROVIDER_MOE) R.drawable.ic_provider_2 else R.drawable.ic_provider_1
            AccountDisplayInfo(logo = null, name = account.accountNumber.orEmpty(), icon = icon)
        }

    /**
     * Code 2 is a MOE account; every other code loads MES counters. Whether readings are accepted
     * now comes from the indication counter of the same provider.
     */
    override fun loadCounterProperties(account: Account): Completable {
        val vlProvider = account.vlProviderCleared
        val sendAvailable = repository.getIndicationCounter(vlProvider).map { it.isSendAvailable }
        return if (account.kdProvider == KD_PROVIDER_MOE) {
            Single.zip(repository.getMoeCountersInfo(vlProvider), sendAvailable,
                BiFunction { example: MoeCountersInfoExample, available: Boolean ->
                    CounterPropertiesEntity(example.data.orEmpty(), available)
                })
                .doOnSuccess {
                    moeCounters = it.counters
                    moeProperties.onNext(it)
                }
                .ignoreElement()
        } else {
            Single.zip(repository.getMesCounters(vlProvider), sendAvailable,
                BiFunction { example: MesCountersExample, available: Boolean ->
                    CounterPropertiesEntity(example.data.orEmpty(), available)
                })
                .doOnSuccess(mesProperties::onNext)
                .ignoreElement()
        }
    }

    override fun observeMesCounterProperties(): Observable<CounterPropertiesEntity<MesCounter>> = mesProperties

    override fun observeMoeCounterProperties(): Observable<CounterPropertiesEntity<MoeCountersInfo>> = moeProperties

    override fun createQueueForMesTransmission(item: MesCounter): Completable = Completable.fromAction {
        mesQueue.clear()
        mesQueue.add(item)
    }

    /**
     * Without agreement the charge of the readings is calculated first, and a charge that needs
     * agreement is returned with the counter left at the head. The readings are saved when there
     * is no such charge or it was agreed. A saved counter leaves the queue: while others remain
     * MesSuccessResult is returned, the last one returns the repository result. A failure drops
     * the queue.
     */
    override fun transmissionMes(agreed: Boolean): Single<TransactionResult> = Single.defer {
        val counter = mesQueue.peek() ?: return@defer Single.error<TransactionResult>(IllegalStateException("No readings to send"))
        val charge = if (agreed) Single.just<TransactionResult>(MesSuccessResult) else repository.getMesNewCharge(counter)
        charge.flatMap { result ->
            if (result is MesChargeNeedToAgree) {
                chargeToAgree = result.smCharge
                Single.just(result)
            } else {
                repository.saveMesIndication(counter).map { saved ->
                    chargeToAgree = null
                    mesQueue.poll()
                    if (mesQueue.isEmpty()) saved else MesSuccessResult
                }
            }
        }
    }.doOnError { mesQueue.clear() }

    override fun isMesQueueNotEmpty(): Boolean = mesQueue.isNotEmpty()

    /**
     * Queues the MOE counters with a new reading. None gives MOE_EMPTY_TRANSACTION; readings that
     * are not numbers give MOE_UN_COMPLETE_TRANSACTION with their counter ids joined by commas.
     */
    override fun createQueueForMoeTransmission(): Completable = Completable.fromAction {
        val filled = moeCounters.filter { !it.newVlIndication.isNullOrEmpty() }
        if (filled.isEmpty()) {
            throw DataValidationException(resources.getMoeEmptyTransactionMessage(), ErrorCode.MOE_EMPTY_TRANSACTION)
        }
        val incomplete = filled.filter { it.newVlIndication?.toDoubleOrNull() == null }
        if (incomplete.isNotEmpty()) {
            throw DataValidationException(
                incomplete.joinToString(",") { "${it.idCounter}" },
                ErrorCode.MOE_UN_COMPLETE_TRANSACTION
            )
        }
        moeQueue.clear()
        moeQueue.addAll(filled)
    }

    /**
     * A confirmation, error or status result keeps the counter at the head; any other result
     * moves the queue on like transmissionMes. The skip flags have nothing to pass them to: the
     * repository takes only the counter.
     */
    override fun transmissionMoe(skipError: Boolean, skipAnomaly: Boolean): Single<TransactionResult> = Single.defer {
        val counter = moeQueue.peek() ?: return@defer Single.error<TransactionResult>(IllegalStateException("No readings to send"))
        repository.saveMoeIndication(counter).map { result ->
            when (result) {
                is TransactionConfirmResult, is TransactionErrorResult, is TransactionStatusResult -> result
                else -> {
                    moeQueue.poll()
                    if (moeQueue.isEmpty()) result else MoeSuccessResult
                }
            }
        }
    }.doOnError { moeQueue.clear() }

    override fun isMoeQueueNotEmpty(): Boolean = moeQueue.isNotEmpty()

    override fun getErrorDescription(): String? = chargeToAgree?.let(resources::getChargeDescription)

    companion object {
        private const val KD_PROVIDER_MOE = 2
    }
}
