/*
 * Gson wrapper for charged amounts: the answer's data array of StatsAmountItem, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.StatsAmountItem

data class ChargedMoeExample(@SerializedName("data") val data: List<StatsAmountItem>?)
