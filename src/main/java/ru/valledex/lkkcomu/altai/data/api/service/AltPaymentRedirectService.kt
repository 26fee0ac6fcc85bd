/*
 * Retrofit contract with three payment-redirect lookups that share one shape. Each takes session
 * and id_payment and returns a BaseResponse wrapping a list of SimplePaymentRedirectResponse.
 */
package ru.valledex.lkkcomu.altai.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.payment.SimplePaymentRedirectResponse

interface AltPaymentRedirectService {

    /**
     * The three methods differ only in the query name, so the method a caller picks alone decides
     * which redirect endpoint is requested.
     */
    @FormUrlEncoded
    @POST("mock?query=AltBackUrlS")
    fun altBackUrlS(@Field(value = "session", encoded = true) session: String,
                    @Field(value = "id_payment", encoded = true) id_payment: String):
            Single<BaseResponse<List<SimplePaymentRedirectResponse>>>

    @FormUrlEncoded
    @POST("mock?query=AltBackUrlC")
    fun altBackUrlC(@Field(value = "session", encoded = true) session: String,
                    @Field(value = "id_payment", encoded = true) id_payment: String):
            Single<BaseResponse<List<SimplePaymentRedirectResponse>>>


    @FormUrlEncoded
    @POST("mock?query=AltBackUrlD")
    fun altBackUrlD(@Field(value = "session", encoded = true) session: String,
                    @Field(value = "id_payment", encoded = true) id_payment: String):
            Single<BaseResponse<List<SimplePaymentRedirectResponse>>>
}
