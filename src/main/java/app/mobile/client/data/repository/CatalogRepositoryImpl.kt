/*
 * Implements the ordered-services and availability calls over CatalogService. It sends the session
 * from sessionProvider and unwraps each response through BaseResponse.fetchResult.
 */
package app.mobile.client.data.repository

import app.calvalin.repo.UiMetadataCachedRepo
import app.client.core.domain.SessionProvider
import app.mobile.client.domain.catalog.CatalogRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoAvail
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedServiceFilter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Loads ordered services and the catalogue availability from CatalogService with the current
 * session. The other catalogue calls are left to the variant's subclass.
 */
abstract class CatalogRepositoryImpl(
    private val catalogService: CatalogService,
    private val sessionProvider: SessionProvider,
    uiMetadataCachedRepo: UiMetadataCachedRepo
) : CatalogRepository {

    override fun getOrderedServices(filter: OrderedServiceFilter): Single<List<OrderedService>> {
        // A new formatter is made for each call. yyyy-MM-dd with Locale.US turns a start of 5
        // March 2021 into "2021-03-05".
        val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.US)
        // The session and dates are read when this method runs, not when the Single is subscribed.
        // The provider is sent by its name, or as null when no provider is set.
        return catalogService.getOrderedServices(
            sessionProvider.getSession(),
            filter.provider?.name,
            filter.accountNumber,
            dateFormat.format(filter.dtStart),
            dateFormat.format(filter.dtEnd)
        ).compose(BaseResponse.fetchResult())
    }

    /**
     * The session is read when this method is called.
     */
    override fun getBrileVoAvail(): Single<List<BrileVoAvail>> =
        catalogService.getBrileVoAvail(sessionProvider.getSession())
            .compose(BaseResponse.fetchResult())

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
