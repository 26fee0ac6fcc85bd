/*
 * Exposes catalog queries to the presentation layer: ordered services matching a filter, and
 * BrileVoAvail entries. The implementation passes each call straight to CatalogRepository, adding
 * no threading, caching or mapping of its own.
 */
package app.mobile.core.domain.interactor.catalog

import app.mobile.client.domain.catalog.CatalogRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoAvail
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedServiceFilter

interface CatalogInteractor {
    fun getOrderedServices(filter: OrderedServiceFilter): Single<List<OrderedService>>
    fun getBrileVoAvail(): Single<List<BrileVoAvail>>
}

class CatalogInteractorImpl(private val catalogRepository: CatalogRepository) : CatalogInteractor {

    override fun getOrderedServices(filter: OrderedServiceFilter): Single<List<OrderedService>> =
        catalogRepository.getOrderedServices(filter)

    override fun getBrileVoAvail(): Single<List<BrileVoAvail>> = catalogRepository.getBrileVoAvail()
}
