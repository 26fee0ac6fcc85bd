/*
 * Named metric events; the sealed class fixes each event's name string.
 */
package app.ids.metrics

sealed class MetricEvent(val name: String) {
    object TransmittingReadingsMesEvent : MetricEvent("transmitting_readings_mes")
    object TransmittingReadingsMoeEvent : MetricEvent("transmitting_readings_moe")
}
