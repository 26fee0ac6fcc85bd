/*
 * Holds the Retrofit call that removes an account by id_service. The session goes into the form as
 * given, without further URL-encoding, and the answer is the common Example envelope.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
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
                      @Field("id_service") idService: Int): Single<Example>
}
