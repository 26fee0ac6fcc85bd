/*
 * Gson wrapper for charged amounts: the answer's data array of StatsAmountItem, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.StatsAmountItem

data class ChargedMesExample(@SerializedName("data") val data: List<StatsAmountItem>?)
