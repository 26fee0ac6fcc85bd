package app.ids.core.feature.transmission

import app.account.info.AccountDisplayInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Counters of the account to act and the queues of their readings. A queued counter stays at the
 * head until its readings are saved, so an agreement or a retry sends the same counter again.
 */
interface TransactionInteractor {

    fun loadAccountInfo(account: Account): Single<AccountDisplayInfo>

    fun loadCounterProperties(account: Account): Completable

    fun observeMesCounterProperties(): Observable<CounterPropertiesEntity<MesCounter>>

    fun observeMoeCounterProperties(): Observable<CounterPropertiesEntity<MoeCountersInfo>>

    fun createQueueForMesTransmission(item: MesCounter): Completable

    fun transmissionMes(agreed: Boolean): Single<TransactionResult>

    fun isMesQueueNotEmpty(): Boolean

    fun createQueueForMoeTransmission(): Completable

    fun transmissionMoe(skipError: Boolean, skipAnomaly: Boolean): Single<TransactionResult>

    fun isMoeQueueNotEmpty(): Boolean

    /** The charge of the last reading that needs agreement, as text; null when there is none. */
    fun getErrorDescription(): String?
}
