/*
 * Gson wrapper for payments: the answer's data array of StatsAmountItem, null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.StatsAmountItem

data class PaymentTkoExample(@SerializedName("data") val data: List<StatsAmountItem>?)
