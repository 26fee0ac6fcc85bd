/*
 * Accounts are served from the cache mapper when it has them and otherwise from LkkApi;
 * loadAccounts is the one place that fills the cache and updates state. Balance details are
 * attached by withDetails only on the observable path, so accounts from getAccount may lack them.
 */
package app.ids.domain.interactors.account

import app.client.core.domain.SessionProvider
import app.client.core.model.AccountRepo
import app.ids.domain.interactors.cache.AccountRepoMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData

/**
 * Loads the accounts (and the system settings with them) into the cache and sets the account the
 * other screens act on. A failed or refused balance details load leaves the account usable and is
 * reported in its detailsError.
 */
class AccountInteractorImpl(
    private val lkkApi: LkkApi,
    private val sessionProvider: SessionProvider,
    private val cache: AccountRepoMapper,
    private val accountRepo: AccountRepo
) : AccountInteractor {

    @Volatile private var state = AccountState()

    override fun updateAndGetAccountObservable(accountNumber: String, onLoading: () -> Unit): Observable<Account> =
        Observable.defer {
            // Assembled inside defer so the cache is read at each subscription; onLoading fires
            // when the load is subscribed, which, with a cached account, is after that account has
            // been emitted.
            val fresh = loadAccounts()
                .doOnSubscribe { onLoading() }
                .map { findAccount(it, accountNumber) }
                .flatMap { withDetails(it) }
                .toObservable()
            val cached = cache.getAccount(accountNumber)
            // A cached account yields two emissions, the cached one and then the detailed one; an
            // account number missing from the loaded list ends the stream with
            // NoSuchElementException.
            if (cached != null) Observable.just(cached).concatWith(fresh) else fresh
        }

    /**
     * A cache miss costs a full accounts load, which also refreshes the cache for later calls.
     */
    override fun getAccount(accountNumber: String): Single<Account> = Single.defer {
        cache.getAccount(accountNumber)?.let { Single.just(it) }
            ?: loadAccounts().map { findAccount(it, accountNumber) }
    }

    /** A provider kind the backend has no row for can neither send readings nor pay. */
    override fun loadIndicationAndPayAvail(kdProvider: Int): Single<IndicatorAndPayAvailData> =
        Single.defer { lkkApi.getIndicationAndPayAvail(sessionProvider.getSession(), kdProvider) }
            .compose(BaseResponse.fetchResult())
            .map { it.firstOrNull() ?: IndicatorAndPayAvailData() }
            .subscribeOn(Schedulers.io())

    override fun setAccountToAct(accountNumber: String): Completable =
        setAndGetAccountToAct(accountNumber).ignoreElement()

    /**
     * accountToAct is set only on success; a failed lookup keeps the previous one.
     */
    override fun setAndGetAccountToAct(accountNumber: String): Single<Account> =
        getAccount(accountNumber).doOnSuccess { accountRepo.accountToAct = it }

    override fun getState(): AccountState = state

    override fun loadAccounts(): Single<List<Account>> =
        loadSystemSettings()
            .andThen(Single.defer { lkkApi.getAccounts(sessionProvider.getSession()) })
            .compose(BaseResponse.fetchResult())
            .doOnSuccess {
                cache.saveAccounts(it)
                // A success replaces the whole state and clears any earlier error; a failure keeps
                // the last good list and records the error.
                state = AccountState(AccountLoadResult(accounts = it))
            }
            .doOnError { state = AccountState(AccountLoadResult(state.result.accounts, it)) }
            .subscribeOn(Schedulers.io())

    /** Settings that fail to load keep the cached ones; the accounts load goes on. */
    private fun loadSystemSettings(): Completable =
        Single.defer { lkkApi.getSystemSettings(sessionProvider.getSession()) }
            .compose(BaseResponse.fetchResult())
            .doOnSuccess { list -> list.firstOrNull()?.let(cache::saveSystemSettings) }
            .ignoreElement()
            .onErrorComplete()

    private fun findAccount(accounts: List<Account>, accountNumber: String): Account =
        accounts.firstOrNull { it.accountNumber == accountNumber }
            ?: throw NoSuchElementException("No account $accountNumber")

    private fun withDetails(account: Account): Single<Account> = Single.defer {
        when (account.kdProvider) {
            // Kinds 2 and 6 store their first output row in their own field; every other kind
            // takes the MES branch.
            KD_PROVIDER_MOE -> accountRepo.getMoeOutputForAccount(account)
                .map { account.apply { detailsMoe = it.data?.firstOrNull() } }
            KD_PROVIDER_TKO -> accountRepo.getTkoOutputForAccount(account)
                .map { account.apply { detailsTko = it.data?.firstOrNull() } }
            else -> accountRepo.getMesOutput(account)
                .map { output ->
                    val row = output.data?.firstOrNull()
                    // A first row with a nonzero kdResult becomes an ApiException, which
                    // onErrorReturn turns into detailsError like a network failure; with no row at
                    // all, the account's own balance is used.
                    if (row != null && row.kdResult != 0) throw ApiException(row.kdResult.toString(), row.nmResult)
                    account.apply { detailsMes = Account.MesDetails(row?.vlBalance ?: balance) }
                }
        }
    }.onErrorReturn { account.apply { detailsError = it } }

    private companion object {
        const val KD_PROVIDER_MOE = 2
        const val KD_PROVIDER_TKO = 6
    }
}
