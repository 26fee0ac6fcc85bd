/*
 * Gson models for the offices answer, one wrapper per entry, each holding its contacts. Every
 * contact field is nullable, so a missing name, phone or coordinate arrives as null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class OfficesResponseWrapper(@SerializedName("contacts") val contacts: List<OfficeContactResponse>)

class OfficeContactResponse(
    @SerializedName("nm_office") val nmOffice: String?,
    @SerializedName("nm_address") val nmAddress: String?,
    @SerializedName("nn_phone") val nnPhone: String?,
    @SerializedName("nm_work_time") val nmWorkTime: String?,
    @SerializedName("vl_latitude") val vlLatitude: Double?,
    @SerializedName("vl_longitude") val vlLongitude: Double?
)
