/*
 * Gson model that nests promo events under actions. Both actions and its event list are nullable,
 * so either may be absent from the answer.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment.promo

import com.google.gson.annotations.SerializedName

/**
 * Promo actions offered for a payment of one service.
 */
class PayPromoEventsResponse(val actions: Actions? = null) {

    class Actions(@SerializedName("promo_events") val promoEvents: List<PromoEvent>? = null)

    class PromoEvent(
        @SerializedName("id_promo_event") val idPromoEvent: String = "",
        @SerializedName("nm_title") val nmTitle: String? = null,
        @SerializedName("nm_message") val nmMessage: String? = null
    )
}
