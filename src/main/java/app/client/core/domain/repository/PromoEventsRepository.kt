/*
 * Lists a service's promo events and applies one by its id, completing without a value.
 */
package app.client.core.domain.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse

interface PromoEventsRepository {
    fun getPromoEvents(idService: Int): Single<List<PayPromoEventsResponse>>
    fun applyPromo(promoEventId: String, idService: Int): Completable
}
