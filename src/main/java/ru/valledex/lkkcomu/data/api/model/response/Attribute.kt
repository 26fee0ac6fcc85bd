package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One attribute of a request: name, value and its data type code.
 */
class Attribute(
    @SerializedName("nm_attribute") val name: String,
    @SerializedName("vl_attribute") val value: String?,
    @SerializedName("kd_type") val type: Int
)
