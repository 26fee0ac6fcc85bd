/*
 * Retrofit contract for statistics, indications, bills, invoices and payments. Every query is
 * proxied through altProxy and differs only in proxyquery and result type. No method has a session
 * or vl_provider parameter, so every form field sent is whatever the caller puts in the map.
 */
package ru.valledex.lkkcomu.altai.data.api.service

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsDataResponse
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.MesIsCommunalItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.StatsMesPayedItemResponse
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import java.util.HashMap

interface AltStatsApi {

    /**
     * Every method takes the same HashMap type; an empty map sends a POST with no form fields at
     * all.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=IsCommunal")
    fun getIsCommunal(@FieldMap fields: HashMap<String, String>):
            Single<BaseResponse<List<MesIsCommunalItem>>>

    /**
     * Indications and IndicationsCom return the same MesIndicationsExample type, so one parser can
     * handle either result.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Indications")
    fun getMesIndications(@FieldMap fields: HashMap<String, String>):
            Single<MesIndicationsExample>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=IndicationsCom")
    fun getMesIndicationsCom(@FieldMap fields: HashMap<String, String>):
            Single<MesIndicationsExample>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Statistics")
    fun getMesConsumptionStats(@FieldMap fields: HashMap<String, String>):
            Single<MesConsumptionStatsExample>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Bills")
    fun getMesChargedStats(@FieldMap fields: HashMap<String, String>):
            Single<ChargedMesExample>

    /**
     * Invoice and Pays wrap their item lists in BaseResponse, whereas Statistics and Bills return
     * their own example types.
     */
    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Invoice")
    fun getMesInvoice(@FieldMap fields: HashMap<String, String>):
            Single<BaseResponse<List<MesBillsDataResponse>>>

    @FormUrlEncoded
    @POST("?query=altProxy&plugin=altProxy&proxyquery=Pays")
    fun getMesPaymentStats(@FieldMap fields: HashMap<String, String>):
            Single<BaseResponse<List<StatsMesPayedItemResponse>>>
}
