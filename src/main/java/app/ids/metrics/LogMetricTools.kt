package app.ids.metrics

import app.ids.core.Logger
import java.util.Collections

/**
 * Writes each event to the log and keeps the events of this process in order.
 */
class LogMetricTools : AppMetricTools {

    val events: MutableList<MetricEvent> = Collections.synchronizedList(mutableListOf())

    override fun logEvent(event: MetricEvent) {
        events.add(event)
        Logger.d("metric: ${event.name}")
    }
}
