/*
 * Fetches promo events for a service and applies one. Both calls wrap the service request in
 * Single.defer, so the session is read at each subscription rather than when the method is called,
 * and the service id is sent as a string.
 */
package app.payment.promo

import app.client.core.domain.SessionProvider
import app.client.core.domain.repository.PromoEventsRepository
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.api.service.AltPromoService
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse

class AltPromoEventsRepo(
    private val sessionProvider: SessionProvider,
    private val promoService: AltPromoService
) : PromoEventsRepository {

    override fun getPromoEvents(idService: Int): Single<List<PayPromoEventsResponse>> =
        Single.defer { promoService.getPayPromoEvents(sessionProvider.getSession(), idService.toString()) }
            .compose(BaseResponse.fetchResult())

    override fun applyPromo(promoEventId: String, idService: Int): Completable =
        Single.defer { promoService.applyPromoEvent(sessionProvider.getSession(), idService.toString(), promoEventId) }
            .compose(BaseResponse.fetchResult())
            .ignoreElement()
}
