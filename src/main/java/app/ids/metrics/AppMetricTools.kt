/*
 * A sink for metric events, one logEvent call per event.
 */
package app.ids.metrics

interface AppMetricTools {
    fun logEvent(event: MetricEvent)
}
