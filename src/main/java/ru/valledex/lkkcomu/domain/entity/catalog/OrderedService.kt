package ru.valledex.lkkcomu.domain.entity.catalog

import com.google.gson.annotations.SerializedName

/**
 * The services ordered on one request date; vlData holds one row per ordered service.
 */
open class OrderedService20Item(
    @SerializedName("dt_request") val dtRequest: String,
    @SerializedName("vl_data") val vlData: List<VlData>
)

/**
 * An entry of the ordered-services answer. It is an OrderedService20Item, so a loaded list can be
 * handed to the date-header list as it is.
 */
class OrderedService(dtRequest: String, vlData: List<VlData>) : OrderedService20Item(dtRequest, vlData)

data class VlData(
    @SerializedName("id_service") val idService: Long,
    @SerializedName("nm_service") val nmService: String?,
    @SerializedName("curr_status") val currStatus: ServiceStatus,
    @SerializedName("dogovor") val dogovorInfo: DogovorInfo?
)

data class ServiceStatus(
    @SerializedName("kd_status") val kdStatus: Int?,
    @SerializedName("nm_status") val nmStatus: String?
)

/**
 * The contract of an ordered service: what is left to pay and the bill that can be printed.
 */
data class DogovorInfo(
    @SerializedName("nn_dogovor") val nnDogovor: String?,
    @SerializedName("sm_debt") val smDebt: Double?,
    @SerializedName("id_bill") val idBill: Long?
)
