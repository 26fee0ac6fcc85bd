/*
 * Retrofit form calls for contracts: listing them, getting a pay link for one by id_service, and
 * deleting one. The session is sent without further URL-encoding.
 */
package ru.valledex.lkkcomu.data.api.service

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

interface ContractService {

    @FormUrlEncoded
    @POST("?query=GetContracts")
    fun getContracts(@Field(value = "session", encoded = true) session: String): Single<DataResponse<List<Contract>>>

    /**
     * The pay link comes as a list of rows; link is null when nm_link is absent.
     */
    @FormUrlEncoded
    @POST("?query=GetContractPayLink")
    fun getContractPayLink(@Field(value = "session", encoded = true) session: String,
                           @Field("id_service") idService: Int): Single<DataResponse<List<ContractPayLink>>>

    /**
     * Failure shows up only in the result codes of the Example rows, so callers must check them.
     */
    @FormUrlEncoded
    @POST("?query=DeleteContract")
    fun deleteContract(@Field(value = "session", encoded = true) session: String,
                       @Field("id_service") idService: Int): Single<Example>
}

class ContractPayLink(@SerializedName("nm_link") val link: String? = null)
