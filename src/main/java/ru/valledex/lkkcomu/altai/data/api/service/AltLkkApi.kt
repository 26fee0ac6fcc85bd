/*
 * Retrofit contract for account, balance, tariff, payment and subscription requests, each a
 * form-encoded POST that returns a single-value Single. Paths starting with mock are resolved as a
 * relative path against the base URL, while the others only replace the query string. The two
 * groups therefore reach different URLs from the same base.
 */
package ru.valledex.lkkcomu.altai.data.api.service

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleMes

interface AltLkkApi {

    /**
     * Each query here runs through altProxy; vl_provider selects the account.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=GetPrivileges")
    fun getPrivilegeRaw(@Field(value = "session", encoded = true) session: String,
                          @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<JsonObject>
    /**
     * The Raw variants return an unparsed Gson JsonObject, leaving field extraction to the caller.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=LSInfo")
    fun getMesAccountInfoRaw(@Field(value = "session", encoded = true) session: String,
                             @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<JsonObject>


    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=CurrentBalance")
    fun mesBalance(@Field(value = "session", encoded = true) session: String,
                   @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<MesOutput>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=TariffHistory")
    fun getMesTariffHistory(@Field(value = "session", encoded = true) session: String,
                            @Field(value = "vl_provider", encoded = true) vl_provider: String): Single<MesTariffHistoryExample>


    /**
     * The mock queries send no vl_provider field; session is their only common input.
     */
    @FormUrlEncoded
    @POST("mock?query=AltPayAddress")
    fun getAltPayAddress(@Field(value = "session", encoded = true) session: String): Single<Example>

    /**
     * All six values are strings sent without escaping because of encoded = true. Callers must
     * pass them already form-encoded; for example, an email containing + must arrive as %2B, or
     * the server decodes it as a space.
     */
    @FormUrlEncoded
    @POST("mock?query=AltPayment")
    fun altPayment(@Field(value = "session", encoded = true) session: String,
                   @Field(value = "id_service", encoded = true) id_service: String,
                   @Field(value = "kd_provider", encoded = true) kd_provider: String,
                   @Field(value = "sm_total", encoded = true) sm_total: String,
                   @Field(value = "nm_email", encoded = true) nm_email: String,
                   @Field(value = "nn_phone", encoded = true) nn_phone: String): Single<Example>

    /**
     * Subscription status comes back parsed as SubscribeExampleMes, not as the generic Example.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAltPdSubscrStatus")
    fun getAltSubsProfile(@Field(value = "session", encoded = true) session: String): Single<SubscribeExampleMes>

}
