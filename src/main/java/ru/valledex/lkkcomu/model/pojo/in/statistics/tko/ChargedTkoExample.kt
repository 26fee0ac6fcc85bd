/*
 * Gson wrapper for charged amounts: the answer's data array of StatsAmountItem, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.StatsAmountItem

data class ChargedTkoExample(@SerializedName("data") val data: List<StatsAmountItem>?)
