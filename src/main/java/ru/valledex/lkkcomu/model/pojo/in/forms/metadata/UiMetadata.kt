package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.SerializedName

/**
 * Form metadata: blocks of fields, each with its display title.
 */
class UiMetadata(@SerializedName("metadata") val metaData: List<Block>? = null) {

    class Block(val title: String? = null, val fields: List<Field>? = null)

    class Field(val title: String? = null)
}
