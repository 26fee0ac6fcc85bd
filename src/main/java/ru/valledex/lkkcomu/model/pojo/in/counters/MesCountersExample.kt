/*
 * Envelope of MES meter rows under the data key.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.SerializedName

class MesCountersExample(@SerializedName("data") val data: List<MesCounter>? = null)
