/*
 * Turns an optional promo-events response into PromoEventItem entries, each built with the same
 * elements list.
 */
package app.promo.mapper

import app.ids.OptionalMetadata
import app.payment.promo.PromoEventItem
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class PromoEventMapper {

    fun mapPromoEvents(
        promoEventsResponse: OptionalMetadata<List<PayPromoEventsResponse>>,
        elements: List<Element>
    ): List<PromoEventItem> {
        // Only the first response is read. A null value, an empty list, or a missing actions or
        // promoEvents all give an empty list.
        return promoEventsResponse.value?.let {
            val promoEvents = it.firstOrNull()?.actions?.promoEvents ?: listOf()
            promoEvents.map { PromoEventItem(elements, it) }
        } ?: listOf()

    }

}
