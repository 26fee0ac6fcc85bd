/*
 * Whether readings can be sent, with an optional description of the period.
 */
package ru.valledex.lkkcomu.domain.entity.counter

class IndicationCounterEntity(
    val isSendAvailable: Boolean,
    val periodDescription: String?
)
