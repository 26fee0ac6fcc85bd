/*
 * Declares a Retrofit call that posts the API version as a form field and answers with a
 * BaseResponse around office wrappers.
 */
package ru.valledex.lkkcomu.altai.data.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.catalog.OfficesResponseWrapper
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse

interface AltOfficeService {

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Offices")
    fun getAltOffices(@Field("api_version") apiVersion: Int): Single<BaseResponse<List<OfficesResponseWrapper>>>
}
