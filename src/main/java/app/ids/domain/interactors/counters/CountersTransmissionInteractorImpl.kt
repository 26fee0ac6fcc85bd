/*
 * Checks whether an account has meters by counting the counter rows the repository returns for its
 * provider kind.
 */
package app.ids.domain.interactors.counters

import app.mobile.client.domain.repository.counter.CountersRepository
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class CountersTransmissionInteractorImpl(
    private val countersRepository: CountersRepository
) : CountersTransmissionInteractor {

    /**
     * defer chooses the repository call when subscribed; a count of zero becomes
     * NoCountersException.
     */
    override fun checkCounters(account: Account): Completable =
        Single.defer { countersCount(account) }
            .flatMapCompletable { count ->
                if (count > 0) Completable.complete() else Completable.error(NoCountersException(account.accountNumber))
            }

    /**
     * Kinds 2 and 6 read their own counter lists and every other kind reads the MES list; a null
     * data list counts as zero.
     */
    private fun countersCount(account: Account): Single<Int> = when (account.kdProvider) {
        KD_PROVIDER_MOE -> countersRepository.getMoeCountersInfo(account.vlProviderCleared).map { it.data.orEmpty().size }
        KD_PROVIDER_TKO -> countersRepository.getTkoCountersInfo(account.vlProviderCleared).map { it.data.orEmpty().size }
        else -> countersRepository.getMesCounters(account.vlProviderCleared).map { it.data.orEmpty().size }
    }

    private companion object {
        const val KD_PROVIDER_MOE = 2
        const val KD_PROVIDER_TKO = 6
    }
}
