/*
 * Retrofit form calls of the user profile: reading it and the password rules, saving attributes,
 * reading and changing ad, bill and e-mail subscriptions, and changing or setting the password.
 * Every call POSTs the session without further URL-encoding, plus its own fields, and the query
 * parameter names the operation. The password calls answer with ProfileSaveResponse rows whose
 * kd_result tells success from failure.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileSaveResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe

interface ProfileService {

    /**
     * api_version is sent with the session; the profile comes wrapped in BaseResponse.
     */
    @FormUrlEncoded
    @POST("?query=GetProfile")
    fun getProfile(@Field(value = "session", encoded = true) session: String,
                   @Field("api_version") apiVersion: Int): Single<BaseResponse<ProfileResponse>>

    /**
     * Answers with a bare PasswordSettings object rather than an envelope. Keys missing from it
     * keep the class defaults, since every constructor parameter there has one.
     */
    @FormUrlEncoded
    @POST("?query=GetPasswordSettings")
    fun getPasswordSettings(@Field(value = "session", encoded = true) session: String): Single<PasswordSettings>

    /**
     * Each entry maps an attribute code to its new value; the answer holds the saved attributes.
     */
    @FormUrlEncoded
    @POST("?query=SetProfileAttributes")
    fun updateAttributes(@Field(value = "session", encoded = true) session: String,
                         @FieldMap attrs: Map<String, String>): Single<BaseResponse<List<Attribute>>>

    /**
     * Ad subscriptions come in a DataResponse; setSubscribeAd changes one provider and channel and
     * answers with the updated rows.
     */
    @FormUrlEncoded
    @POST("?query=GetAdsSubscr")
    fun getSubscribeAds(@Field(value = "session", encoded = true) session: String): Single<DataResponse<List<ProfileSubscribeAds>>>

    /**
     * pr_subscr is the wanted subscription state for this provider and channel; the answer carries
     * the resulting list.
     */
    @FormUrlEncoded
    @POST("?query=SetAdsSubscr")
    fun setSubscribeAd(@Field(value = "session", encoded = true) session: String,
                       @Field("kd_provider") kdProvider: Int,
                       @Field("kd_channel") kdChannel: String,
                       @Field("pr_subscr") prSubscr: Boolean): Single<BaseResponse<List<ProfileSubscribeAds>>>

    /**
     * kd_channel is email or analog: bills go to exactly one of them.
     */
    @FormUrlEncoded
    @POST("?query=SetLsSubscr")
    fun setSubscribeMes(@Field(value = "session", encoded = true) session: String,
                        @Field("id_service") idService: Int,
                        @Field("kd_channel") kdChannel: String): Single<BaseResponse<List<ProfileSubscribeMes>>>

    /**
     * Subscription rows of the MOE kind, read with no parameter besides the session.
     */
    @FormUrlEncoded
    @POST("?query=GetMoeSubscr")
    fun getSubscribesMoe(@Field(value = "session", encoded = true) session: String): Single<DataResponse<List<ProfileSubscribeMoe>>>

    /**
     * E-mail subscriptions of one account; each row is a SetLsSubscrEmailResponse with its address
     * and active flag.
     */
    @FormUrlEncoded
    @POST("?query=GetLsSubscrEmail")
    fun getSubscribeEmails(@Field(value = "session", encoded = true) session: String,
                           @Field("id_service") idService: Int): Single<DataResponse<List<SetLsSubscrEmailResponse>>>

    /**
     * A null kd_system is left out of the form: the password is the profile's own.
     */
    @FormUrlEncoded
    @POST("?query=ChangePassword")
    fun changePassword(@Field(value = "session", encoded = true) session: String,
                       @Field("old_password") oldPassword: String,
                       @Field("new_password") newPassword: String,
                       @Field("kd_system") kdSystem: String?): Single<DataResponse<List<ProfileSaveResponse>>>

    /**
     * Unlike changePassword, no old password is sent. A null kd_system is left out of the form,
     * because Retrofit skips null fields.
     */
    @FormUrlEncoded
    @POST("?query=SetPassword")
    fun setPassword(@Field(value = "session", encoded = true) session: String,
                    @Field("new_password") newPassword: String,
                    @Field("kd_system") kdSystem: String?): Single<DataResponse<List<ProfileSaveResponse>>>
}
