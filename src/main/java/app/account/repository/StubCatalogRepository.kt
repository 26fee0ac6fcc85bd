package app.account.repository

import io.reactivex.Completable
import io.reactivex.Single

import app.mobile.client.data.repository.CatalogRepositoryImpl
import app.client.core.domain.SessionProvider
import app.calvalin.repo.UiMetadataCachedRepo
import app.mobile.client.domain.catalog.CatalogRepository

import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoCategory
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoRekv
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

/**
 * Заглушка репозитория каталога услуг.
 */
class StubCatalogRepository(
        uiMetadataCachedRepo: UiMetadataCachedRepo,
        catalogService: CatalogService,
        sessionProvider: SessionProvider
) : CatalogRepositoryImpl(catalogService, sessionProvider, uiMetadataCachedRepo), CatalogRepository {

    /**
     * Each read of this property builds a new Completable from the lambda. The lambda creates a fresh
     * NotImplementedError every time it runs.
     */
    override val promoSingle: Completable
        get() = Completable.error { errorPromoSingle() }

    /**
     * Получить url услуги
     */
    override fun getServiceUrl(idService: Long): Single<String> =
            Single.error { errorServiceUrl() }

    /**
     * Like the other Single-returning methods here, no request is made. The lambda given to Single.error only
     * builds a NotImplementedError.
     */
    override fun getBrileVoRekv(idCrmService: Long): Single<BrileVoRekv> =
            Single.error { errorBrileVoRekv() }

    /**
     * Сообщить о доступности промокода
     */
    override fun getPromocodeAvailable(): Single<PromocodeAvailable> =
            Single.error { errorPromocodeAvailable() }

    /**
     * Получить фильтр промокода
     */
    override fun getPromocodeFilters(promocode: String): Single<List<VlPromocodeFilterResponse>> =
            Single.error { errorPromocodeFilters() }

    /**
     * The request argument is ignored, so no payment data is sent anywhere. Only an error is
     * produced.
     */
    override fun addServiceByGooglePay(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> =
            Single.error { errorGooglePay() }

    override fun getServicesByPromocodes(promocodeFilterList: List<VlPromocodeFilterResponse>): Single<List<Service20>> =
            Single.error { errorServicesByPromocodes() }

    /**
     * Получить детальную информацию об услуге
     */
    override fun getServiceAttributes(idService: String): Single<CrmServiceAttributes> =
            Single.error { errorServiceAttributes() }

    /**
     * Получить список услуг по идентификатору промосекции
     */
    override fun getPromoServices(campaignId: String?, sectionId: Long?): Single<List<CrmServicePromo20>> =
            Single.error { errorPromoServices() }

    /**
     * Получить количество услуг
     */
    override fun getServicesCount(): Single<Int> =
            Single.error { errorServicesCount() }

    /**
     * Получить список возможностей оплаты ЛС для указанной услуги
     */
    override fun getLsPaidParams(idCrmService: String?): Single<LsPaidParams> =
            Single.error { errorLsPaidParams() }

    /**
     * Статус доступности каталога услуг
     */
    override val isAvailable: Boolean
        get() = throw NotImplementedError()

    /**
     * Включение или выключение каталога услуг
     */
    override fun setEnabled(enabled: Boolean) {
        // Unlike the Single-returning methods, this throws directly. The caller sees
        // NotImplementedError at the call itself rather than through a returned value.
        throw NotImplementedError()
    }

    /**
     * Получить список услуг по фильтру
     */
    override fun getFilteredServices(filter: FilterServices): Single<List<Service20>> =
            Single.error { errorFilteredServices() }

    /**
     * Both arguments are ignored, and a null campaignId changes nothing.
     */
    override fun getPromoServiceList(campaignId: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>> =
            Single.error { errorPromoServiceList() }

    /**
     * Reading and assigning both throw NotImplementedError at once. Nothing is stored, so a set
     * value can never be read back.
     */
    override var catalogAccount: CatalogAccount?
        get() = throw NotImplementedError()
        set(value) = throw NotImplementedError()

    /**
     * Оформить услугу
     */
    override fun orderService(filter: FilterOrderService20,
                              orderId: String?): Single<OrderService20Result> = throw NotImplementedError()

    /**
     * orderService and calcPromoPrice throw while the call is evaluated, before any Single exists.
     * No Single is ever returned to chain on.
     */
    override fun calcPromoPrice(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> = throw NotImplementedError()

    /**
     * Получить список категорий услуг
     */
    override fun getBrileVoCategories(campaignId: String?): Single<List<BrileVoCategory>> =
            Single.error { errorBrileVoCategories() }

    /**
     * Признак подключения промокода/промокомпании
     */
    override fun isPromoEnabled(): Boolean = throw NotImplementedError()

    /**
     * Each factory returns a new NotImplementedError per call, so no Throwable instance is shared
     * between failures. With one factory per overridden member, each stack trace includes the
     * frame of that member's factory.
     */
    companion object {
        private fun errorServiceUrl(): Throwable {
            return NotImplementedError()
        }

        private fun errorBrileVoRekv(): Throwable {
            return NotImplementedError()
        }

        private fun errorPromocodeAvailable(): Throwable {
            return NotImplementedError()
        }

        private fun errorPromocodeFilters(): Throwable {
            return NotImplementedError()
        }

        private fun errorServicesByPromocodes(): Throwable {
            return NotImplementedError()
        }

        private fun errorPromoServices(): Throwable {
            return NotImplementedError()
        }

        private fun errorServicesCount(): Throwable {
            return NotImplementedError()
        }

        private fun errorLsPaidParams(): Throwable {
            return NotImplementedError()
        }

        private fun errorServiceAttributes(): Throwable {
            return NotImplementedError()
        }

        private fun errorGooglePay(): Throwable {
            return NotImplementedError()
        }

        private fun errorFilteredServices(): Throwable {
            return NotImplementedError()
        }

        private fun errorPromoServiceList(): Throwable {
            return NotImplementedError()
        }

        private fun errorPromoSingle(): Throwable {
            return NotImplementedError()
        }

        private fun errorBrileVoCategories(): Throwable {
            return NotImplementedError()
        }
    }
}
