/*
 * Declares the catalogue data source. Every function except setEnabled and isPromoEnabled returns
 * a Single with one result or an error. isAvailable, isPromoEnabled, setEnabled and catalogAccount
 * are read or changed without waiting.
 */
package app.mobile.client.domain.catalog

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoAvail
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoCategory
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoRekv
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedServiceFilter
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

interface CatalogRepository {

    /**
     * A Completable, so it signals only completion or failure, with no value.
     */
    val promoSingle: Completable
    val isAvailable: Boolean
    /**
     * Nullable and writable, unlike the two read-only values above.
     */
    var catalogAccount: CatalogAccount?

    fun getOrderedServices(filter: OrderedServiceFilter): Single<List<OrderedService>>
    fun getBrileVoAvail(): Single<List<BrileVoAvail>>
    /**
     * Takes the service id as a Long, while getServiceAttributes takes it as a String.
     */
    fun getServiceUrl(idService: Long): Single<String>
    /**
     * Takes idCrmService as a Long, while getLsPaidParams takes it as a nullable String.
     */
    fun getBrileVoRekv(idCrmService: Long): Single<BrileVoRekv>
    fun getPromocodeAvailable(): Single<PromocodeAvailable>
    /**
     * The returned list is the type getServicesByPromocodes takes, so filters found for a
     * promocode can be passed on.
     */
    fun getPromocodeFilters(promocode: String): Single<List<VlPromocodeFilterResponse>>
    fun addServiceByGooglePay(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse>
    fun getServicesByPromocodes(promocodeFilterList: List<VlPromocodeFilterResponse>): Single<List<Service20>>
    fun getServiceAttributes(idService: String): Single<CrmServiceAttributes>
    /**
     * Each returned CrmServicePromo20 is the type getPromoServiceList takes as its second
     * argument.
     */
    fun getPromoServices(campaignId: String?, sectionId: Long?): Single<List<CrmServicePromo20>>
    fun getServicesCount(): Single<Int>
    fun getLsPaidParams(idCrmService: String?): Single<LsPaidParams>
    fun setEnabled(enabled: Boolean)
    fun getFilteredServices(filter: FilterServices): Single<List<Service20>>
    fun getPromoServiceList(campaignId: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>>
    /**
     * orderId is nullable, so an order can be placed without one.
     */
    fun orderService(filter: FilterOrderService20, orderId: String?): Single<OrderService20Result>
    fun calcPromoPrice(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc>
    fun getBrileVoCategories(campaignId: String?): Single<List<BrileVoCategory>>
    fun isPromoEnabled(): Boolean
}
