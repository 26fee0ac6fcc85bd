/*
 * Gson wrapper holding the data array of ProfileSubscribeMes, null when the field is absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.SerializedName

class SubscribeExampleMes(@SerializedName("data") val data: List<ProfileSubscribeMes>? = null)
