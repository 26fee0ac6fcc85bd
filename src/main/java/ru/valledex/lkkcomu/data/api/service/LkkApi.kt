/*
 * Retrofit form calls of the personal-account backend: account attributes and adding accounts, the
 * account list, reading and payment availability per provider code, system settings, banners and
 * the gift button. Each call POSTs to the base URL, names the operation in the query parameter and
 * returns a single answer. Calls that take a session send it without further URL-encoding;
 * addAccount carries it inside its field map instead.
 */
package ru.valledex.lkkcomu.data.api.service

import app.ids.domain.interactors.account.gift.GiftButton
import app.ids.domain.interactors.cache.SystemSettings
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

interface LkkApi {

    /**
     * The attributes an account to add is described by; each row names a default provider.
     */
    @FormUrlEncoded
    @POST("?query=GetLSAttributes")
    fun getLSAttributes(@Field("api_version") apiVersion: Int): Single<Example>

    /**
     * The map is the whole form body: the session and the attributes of the account.
     */
    @FormUrlEncoded
    @POST("?query=AddLS")
    fun addAccount(@FieldMap query: HashMap<String, String>): Single<Example>

    /**
     * Lists the user's accounts inside a BaseResponse; the balance details of each account arrive
     * with it.
     */
    @FormUrlEncoded
    @POST("?query=LSList")
    fun getAccounts(@Field(value = "session", encoded = true) session: String): Single<BaseResponse<List<Account>>>

    /**
     * kd_provider is sent as an Int here, unlike the nullable String form used by the catalogue's
     * ordered-services call.
     */
    @FormUrlEncoded
    @POST("?query=IndicationAndPayAvail")
    fun getIndicationAndPayAvail(@Field(value = "session", encoded = true) session: String,
                                 @Field("kd_provider") kdProvider: Int): Single<BaseResponse<List<IndicatorAndPayAvailData>>>

    @FormUrlEncoded
    @POST("?query=SystemSettings")
    fun getSystemSettings(@Field(value = "session", encoded = true) session: String): Single<BaseResponse<List<SystemSettings>>>

    /**
     * Banners are fetched per account id_service; hideBanner takes the same id together with the
     * element id.
     */
    @FormUrlEncoded
    @POST("?query=Banners")
    fun getBanners(@Field(value = "session", encoded = true) session: String,
                   @Field("id_service") idService: Int): Single<BaseResponse<List<BannerElement>>>

    /**
     * The banner is not offered to this account again.
     */
    @FormUrlEncoded
    @POST("?query=HideBanner")
    fun hideBanner(@Field(value = "session", encoded = true) session: String,
                   @Field("id_service") idService: Int,
                   @Field("id_element") idElement: Int): Single<Example>

    /**
     * Gift button rows for one account, keyed by its id_service.
     */
    @FormUrlEncoded
    @POST("?query=GiftButton")
    fun getGiftButton(@Field(value = "session", encoded = true) session: String,
                      @Field("id_service") idService: Int): Single<BaseResponse<List<GiftButton>>>
}
