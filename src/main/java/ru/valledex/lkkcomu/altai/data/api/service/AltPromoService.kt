/*
 * Declares two Retrofit calls that post form fields, session and service id first. Both answer
 * with a BaseResponse around a list of PayPromoEventsResponse. Applying a promo also sends the
 * chosen event's id.
 */
package ru.valledex.lkkcomu.altai.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse

/**
 * Promo actions offered with a payment of a service; applying one answers with the service's
 * promo events as they are afterwards.
 */
interface AltPromoService {

    /**
     * With encoded = true, Retrofit sends each value as given, without URL-encoding it.
     */
    @FormUrlEncoded
    @POST("mock?query=AltPayPromoEvents")
    fun getPayPromoEvents(@Field(value = "session", encoded = true) session: String,
                          @Field(value = "id_service", encoded = true) id_service: String):
            Single<BaseResponse<List<PayPromoEventsResponse>>>

    @FormUrlEncoded
    @POST("mock?query=AltApplyPromoEvent")
    fun applyPromoEvent(@Field(value = "session", encoded = true) session: String,
                        @Field(value = "id_service", encoded = true) id_service: String,
                        @Field(value = "id_promo_event", encoded = true) id_promo_event: String):
            Single<BaseResponse<List<PayPromoEventsResponse>>>
}
