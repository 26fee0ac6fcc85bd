/*
 * Loads the services ordered under the current filter and publishes them, with a status message,
 * through LiveData for the screen to observe. loadOrderedServices first drops any running request.
 * It then either reports that no account is chosen or fetches from catalogInteractor, working on
 * the io scheduler and delivering on the ui scheduler. The filter, period, schedulers and the
 * loading, message and error states are inherited from BaseServicesPresenter.
 */
package app.jalbetia

import androidx.lifecycle.MutableLiveData
import app.R
import app.mobile.core.domain.interactor.Router
import app.ids.domain.interactors.cache.AccountRepoMapper
import app.domain.catalog.interactor.CatalogAccountChanger
import app.mobile.core.domain.interactor.catalog.CatalogInteractor
import app.jalbetia.base.BaseServicesPresenter
import app.jalbetia.base.BaseServicesPresenter.Period
import app.ids.presentation.base.AppSchedulers
import app.ids.common.log.logError
import io.reactivex.rxkotlin.addTo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

class OrderedServicesPresenter(cacheInteractor: AccountRepoMapper, catalogInteractor: CatalogInteractor,
                               catalogAccountChanger: CatalogAccountChanger, schedulers: AppSchedulers, router: Router)
    : BaseServicesPresenter(cacheInteractor, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * Holds the latest list, which is set to an empty list on subscribe, on error and when nothing
     * is selected, so stale results are cleared while a new request runs.
     */
    val orderedServices = MutableLiveData<List<OrderedService>>()

    override fun loadOrderedServices() {

        // Clearing the composite disposes the previous request, so a late reply for an older
        // filter cannot overwrite the states set below.
        disposables.clear()
        // Nothing can be requested until a provider or an account is chosen
        if (filter.provider == null && filter.accountNumber == null) {
            orderedServices.value = listOf()
            loadingServicesMessageState.value = R.string.services_no_account_selected
        } else {
            val disposable = catalogInteractor
                    .getOrderedServices(filter)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnSubscribe {
                        loadingServicesMessageState.value = R.string.services_loading_services
                        loadingServicesVisibilityState.value = true
                        orderedServices.value = listOf()
                    }
                    .doOnError { loadingServicesVisibilityState.value = false }
                    .subscribe({
                        errorState.value = null
                        if (it.isNotEmpty()) {
                            orderedServices.value = it
                        } else {
                            orderedServices.value = listOf()
                        }
                        // An empty result picks the message for the selected period: an empty list
                        // with Period.SIX_MONTH shows six_month_empty_period_services. Any
                        // non-empty list shows services_result_label.
                        val value = when {
                            it.isEmpty() -> when (period) {
                                Period.THREE_MONTH -> R.string.three_month_empty_period_services
                                Period.SIX_MONTH -> R.string.six_month_empty_period_services
                                Period.ONE_YEAR -> R.string.one_year_empty_period_services
                                Period.THREE_YEAR -> R.string.three_years_empty_period_services
                            }
                            else -> R.string.services_result_label
                        }
                        loadingServicesMessageState.value = value
                    }, {
                        // On failure the list is emptied and errorState gets errorMessage; the
                        // next successful reply sets errorState back to null.
                        it.logError()
                        orderedServices.value = ArrayList()
                        errorState.value = errorMessage
                    })
            disposable.addTo(disposables)
        }
    }

}
