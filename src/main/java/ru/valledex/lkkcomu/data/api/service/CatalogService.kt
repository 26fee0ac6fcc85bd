/*
 * Retrofit calls of the service catalogue. Each is a form POST whose query parameter names the
 * backend operation: ordered services filtered by provider, account and date range, and the rows
 * of availability flags.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.catalog.BrileVoAvail
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

interface CatalogService {

    /**
     * Null provider or account fields are left out of the form; dates go as yyyy-MM-dd.
     */
    @FormUrlEncoded
    @POST("?query=GetOrderedServices20")
    fun getOrderedServices(@Field(value = "session", encoded = true) session: String,
                           @Field("kd_provider") kdProvider: String?,
                           @Field("nn_ls") accountNumber: String?,
                           @Field("dt_start") dtStart: String,
                           @Field("dt_end") dtEnd: String): Single<BaseResponse<List<OrderedService>>>

    /**
     * Answers with rows whose pr_visible flag may be null; the session is passed without further
     * URL-encoding.
     */
    @FormUrlEncoded
    @POST("?query=GetBrileVoAvail")
    fun getBrileVoAvail(@Field(value = "session", encoded = true) session: String): Single<BaseResponse<List<BrileVoAvail>>>
}
