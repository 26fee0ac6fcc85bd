/*
 * Keeps the period, the filter and the LiveData shared by ordered-services screens, while the
 * subclass's loadOrderedServices makes the request. changePeriod and changeAccount store their
 * value first and then reload, because the filter is rebuilt from the account changer and the
 * period on each read.
 */
package app.jalbetia.base

import androidx.lifecycle.MutableLiveData
import app.R
import app.domain.catalog.interactor.CatalogAccountChanger
import app.ids.domain.interactors.cache.AccountRepoMapper
import app.ids.presentation.base.AppSchedulers
import app.ids.presentation.base.BasePresenter
import app.mobile.core.domain.interactor.Router
import app.mobile.core.domain.interactor.catalog.CatalogInteractor
import io.reactivex.disposables.CompositeDisposable
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedServiceFilter
import java.util.Calendar

/**
 * Services screens load for the account held by the catalog account changer and for the chosen
 * period, which ends today.
 */
abstract class BaseServicesPresenter(
    cacheInteractor: AccountRepoMapper,
    protected val catalogInteractor: CatalogInteractor,
    private val catalogAccountChanger: CatalogAccountChanger,
    protected val schedulers: AppSchedulers,
    router: Router
) : BasePresenter() {

    enum class Period(val months: Int) {
        THREE_MONTH(3),
        SIX_MONTH(6),
        ONE_YEAR(12),
        THREE_YEAR(36)
    }

    /** Subscriptions of the current load; a reload clears them. */
    val disposables = CompositeDisposable()

    val loadingServicesMessageState = MutableLiveData<Int>()
    val loadingServicesVisibilityState = MutableLiveData<Boolean>()
    /**
     * Null stands for no error to show.
     */
    val errorState = MutableLiveData<Int?>()

    /**
     * A string resource id that OrderedServicesPresenter puts into errorState on failure.
     */
    protected val errorMessage = R.string.services_loading_error

    var period = Period.THREE_MONTH
        private set

    /**
     * With THREE_MONTH read on 31 May, Calendar clamps the day and the start is the last day of
     * February. No account gives a null provider and a null account number.
     */
    protected val filter: OrderedServiceFilter
        get() {
            val account = catalogAccountChanger.account
            val end = Calendar.getInstance()
            val start = (end.clone() as Calendar).apply { add(Calendar.MONTH, -period.months) }
            return OrderedServiceFilter(account?.provider, account?.accountNumber, start.time, end.time)
        }

    abstract fun loadOrderedServices()

    fun changePeriod(period: Period) {
        this.period = period
        loadOrderedServices()
    }

    fun changeAccount(account: CatalogAccount?) {
        catalogAccountChanger.changeAccount(account)
        loadOrderedServices()
    }

    /**
     * Clears this class's load subscriptions, and super then clears those kept by BasePresenter.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
