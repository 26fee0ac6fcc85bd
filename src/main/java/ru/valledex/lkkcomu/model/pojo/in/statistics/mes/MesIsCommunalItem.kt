package ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes

import com.google.gson.annotations.SerializedName

/** Whether the account's electricity is billed as a communal (shared) service. */
data class MesIsCommunalItem(@SerializedName("pr_communal") val prCommunal: Boolean?)
