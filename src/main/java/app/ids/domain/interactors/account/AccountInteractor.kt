package app.ids.domain.interactors.account

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData

interface AccountInteractor {

    /**
     * Emits the cached account first if there is one, then loads the accounts again (onLoading
     * is called as the load starts) and emits the fresh one with its balance details.
     */
    fun updateAndGetAccountObservable(accountNumber: String, onLoading: () -> Unit): Observable<Account>

    /** The cached account, or the one the backend lists when nothing is cached yet. */
    fun getAccount(accountNumber: String): Single<Account>

    fun loadIndicationAndPayAvail(kdProvider: Int): Single<IndicatorAndPayAvailData>

    fun setAccountToAct(accountNumber: String): Completable

    fun setAndGetAccountToAct(accountNumber: String): Single<Account>

    /** Loads the system settings into the cache, then the accounts, and caches them. */
    fun loadAccounts(): Single<List<Account>>

    /** The result of the last accounts load. */
    fun getState(): AccountState
}

data class AccountState(val result: AccountLoadResult = AccountLoadResult())

data class AccountLoadResult(val accounts: List<Account> = emptyList(), val error: Throwable? = null)
