/*
 * Gson wrapper: the answer's data array of indication items, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.SerializedName

data class MesIndicationsExample(@SerializedName("data") val data: List<IndicationItem>?)
