/*
 * Meters of any row type, together with whether readings can be sent.
 */
package ru.valledex.lkkcomu.domain.entity.counter

class CounterPropertiesEntity<T>(
    val counters: List<T>,
    val isSendAvailable: Boolean
)
