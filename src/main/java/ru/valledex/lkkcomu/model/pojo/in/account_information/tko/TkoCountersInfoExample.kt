/*
 * Envelope of TKO meter rows under the data key.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName

class TkoCountersInfoExample(@SerializedName("data") val data: List<TkoCountersInfo>? = null)
