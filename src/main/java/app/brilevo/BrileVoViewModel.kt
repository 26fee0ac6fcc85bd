/*
 * Fetches BrileVo availability from the catalog as soon as the view model is created and publishes
 * whether the services menu should be shown. The request runs on the io scheduler and delivers on
 * the ui scheduler. The subscription is held by the base presenter's disposables, and errors are
 * only logged.
 */
package app.brilevo

import androidx.lifecycle.MutableLiveData
import app.ids.presentation.base.BasePresenter
import app.ids.presentation.base.AppSchedulers as Schedulers
import app.mobile.core.domain.interactor.catalog.CatalogInteractor
import app.ids.common.log.logError
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoAvail

class BrileVoViewModel(
    private val catalogInteractor: CatalogInteractor,
    private val schedulers: Schedulers
) : BasePresenter() {

    val servicesMenuVisibilityState = MutableLiveData<Boolean>()

    private fun onBrileVoLoaded(response: List<BrileVoAvail>) {
        // An empty list or a null prVisible on the first entry gives false, and entries after the
        // first are ignored.
        servicesMenuVisibilityState.value = response.firstOrNull()?.prVisible ?: false
    }

    private fun onBrileVoError(error: Throwable) {
        error.logError()
    }

    fun loadBrileVoAvail() {
        addDisposable(
            catalogInteractor.getBrileVoAvail()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(::onBrileVoLoaded, ::onBrileVoError)
        )
    }


    /**
     * Runs after servicesMenuVisibilityState is initialised, because Kotlin runs initialisers in
     * declaration order.
     */
    init {
        loadBrileVoAvail()
    }
}
