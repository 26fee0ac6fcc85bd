/*
 * Envelope of MOE meter rows under the data key.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName

class MoeCountersInfoExample(@SerializedName("data") val data: List<MoeCountersInfo>? = null)
