package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.SerializedName

/**
 * A profile attribute: its code, name, data type and the (editable) value.
 */
class Attribute(
    @SerializedName("kd_attribute") var kdAttribute: Int = 0,
    @SerializedName("nm_attribute") var nmAttribute: String? = null,
    @SerializedName("nm_attr_data_type") var nmAttrDataType: String? = null,
    @SerializedName("vl_attribute") var vlAttribute: String? = null,
    @SerializedName("pr_editable") var isEditable: Boolean = false
)
