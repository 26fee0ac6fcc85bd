/*
 * Retrofit contract for meter endpoints. Each method posts a form-encoded body and returns an
 * RxJava Single that emits either one parsed response or an error. Fields marked encoded are sent
 * exactly as passed, so callers must supply them already form-escaped.
 */
package ru.valledex.lkkcomu.altai.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.IndicationCounterResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import java.util.HashMap

interface AltCountersApi {

    /**
     * Meters and IndicationCounter both go through the altProxy plugin and are scoped to one
     * account by vl_provider.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Meters")
    fun getMesCounters(@Field(value = "session", encoded = true) session: String,
                       @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<MesCountersExample>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=IndicationCounter")
    fun getIndicationCounter(@Field(value = "session", encoded = true) session: String,
                             @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<DataResponse<List<IndicationCounterResponse>>>

    /**
     * Unlike the other three, saving targets the propagateAltInd plugin with SaveIndications. Each
     * map entry becomes its own form field next to session.
     */
    @FormUrlEncoded
    @POST("?plugin=propagateAltInd&query=SaveIndications")
    fun saveMesIndication(@Field(value = "session", encoded = true) session: String,
                          @FieldMap fields: HashMap<String, String>): Single<Example>

    /**
     * CalcCharge takes all inputs other than session from the map, so any account selector must be
     * one of its entries.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=CalcCharge")
    fun getMesNewCharge(@Field(value = "session", encoded = true) session: String,
                        @FieldMap fields: HashMap<String, String>): Single<Example>
}
