/*
 * Declares a Gson wrapper with only a data field, which is null when absent.
 */
package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

class DataResponse<T>(@SerializedName("data") val data: T? = null)
