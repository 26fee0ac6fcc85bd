package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NotificationService {

    /**
     * Marks the notice opened from a push as delivered.
     */
    @FormUrlEncoded
    @POST("?query=ProcessNotice")
    fun processNotice(@Field(value = "session", encoded = true) session: String,
                      @Field("id_notice") idNotice: String): Completable
}
