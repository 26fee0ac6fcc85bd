/*
 * Availability row; prVisible is null when pr_visible is absent.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import com.google.gson.annotations.SerializedName

data class BrileVoAvail(@SerializedName("pr_visible") val prVisible: Boolean?)
