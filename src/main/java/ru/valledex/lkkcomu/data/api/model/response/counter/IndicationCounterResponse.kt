/*
 * Maps the answer on whether readings are accepted to IndicationCounterEntity through toEntity.
 */
package ru.valledex.lkkcomu.data.api.model.response.counter

import app.mobile.client.domain.resources.CountersResources
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity

/**
 * Whether readings are accepted now, and the days of the month they are accepted on.
 */
class IndicationCounterResponse(
    @SerializedName("pr_avail") val prAvail: Boolean? = null,
    @SerializedName("nn_day_start") val nnDayStart: Int? = null,
    @SerializedName("nn_day_end") val nnDayEnd: Int? = null
)

fun IndicationCounterResponse.toEntity(resources: CountersResources): IndicationCounterEntity {
    /**
     * The day bounds are copied to locals so they smart-cast after the null checks. Days 15 and 25
     * give a description; a missing bound gives null.
     */
    val start = nnDayStart
    val end = nnDayEnd
    /**
     * A null pr_avail counts as false.
     */
    return IndicationCounterEntity(
        isSendAvailable = prAvail == true,
        periodDescription = if (start != null && end != null) resources.getIndicationPeriod(start, end) else null
    )
}
