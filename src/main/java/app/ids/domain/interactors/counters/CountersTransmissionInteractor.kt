package app.ids.domain.interactors.counters

import io.reactivex.Completable
import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface CountersTransmissionInteractor {
    /** Completes when the account has meters to send readings for; otherwise fails with NoCountersException. */
    fun checkCounters(account: Account): Completable
}

class NoCountersException(accountNumber: String?) : Exception("The account $accountNumber has no meters for readings")
