/*
 * Both calls send the session without further URL-encoding. getUiMetadata returns the bare
 * UiMetadata object, while getSectionElements wraps its Element list in BaseResponse.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * UI metadata: the field blocks of a form and the elements of a screen section.
 */
interface UiMetadataApi {

    /**
     * nm_form names the form whose field blocks are wanted.
     */
    @FormUrlEncoded
    @POST("?query=UiMetadata")
    fun getUiMetadata(@Field(value = "session", encoded = true) session: String,
                    @Field("nm_form") form: String): Single<UiMetadata>

    /**
     * kd_section is the numeric section code; the Element helpers then test each element's code.
     */
    @FormUrlEncoded
    @POST("?query=SectionElements")
    fun getSectionElements(@Field(value = "session", encoded = true) session: String,
                           @Field("kd_section") kdSection: Int): Single<BaseResponse<List<Element>>>
}
