package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountInfoService {

    /**
     * Removes the account from the user's list of accounts.
     */
    @FormUrlEncoded
    @POST("?query=DeleteLS")
    fun deleteAccount(@Field(value = "session", encoded = true) session: String,
                      @Field("id_service") idService: Int): Completable
}
