// Part of the backend stand-in (see Backend.kt): each account's months of charges, payments and meter
// readings, from which the balance statistics of a period (dt_st..dt_en) are answered.
package backend

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class StatsState {
    /** A month of an account: its charge, its payment and the readings of each tariff zone at its end. */
    class Month(val period: String, val charged: Double, val paid: Double, val readings: List<Double>)

    /** Tariff zone names by id_service; other accounts have one zone. */
    val zones = mutableMapOf(1001 to listOf("Day", "Night"), 1002 to listOf("Round the clock"))
    private val months = mutableMapOf<Int, List<Month>>()

    /** From 24 months back to the current one; the oldest holds only the first readings. */
    fun of(idService: Int): List<Month> = months.getOrPut(idService) {
        val names = zones[idService] ?: listOf("Round the clock")
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -MONTHS) }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var readings = names.indices.map { 10000.0 * (it + 1) }
        var lastCharge = 0.0
        (0..MONTHS).map { i ->
            val used = names.indices.map { z -> (100 + (i * 37 + idService + z * 53) % 90).toDouble() }
            val charged = if (i == 0) 0.0 else used.sum() * 4.5
            val paid = lastCharge + if (i % 3 == 0) 300 else 0
            if (i > 0) readings = readings.zip(used) { r, u -> r + u }
            lastCharge = charged
            Month(format.format(month.time), charged, paid, readings).also { month.add(Calendar.MONTH, 1) }
        }
    }

    companion object {
        const val MONTHS = 24
    }
}

fun Backend.installStats() {
    val state = stats
    /** The months of the query's account and period, each with the one before it. */
    fun months(call: Backend.Call): List<Pair<StatsState.Month, StatsState.Month?>> {
        val all = accounts.byProvider(call["vl_provider"])?.let { state.of(it.idService) }.orEmpty()
        return all.mapIndexed { i, m -> m to all.getOrNull(i - 1) }
            .filter { (m) -> m.period >= call["dt_st"].orEmpty() && m.period <= call["dt_en"].orEmpty() }
    }
    fun zones(call: Backend.Call) = accounts.byProvider(call["vl_provider"])?.let { state.zones[it.idService] }
        ?: listOf("Round the clock")

    route("Bills") { call -> mapOf("data" to months(call).map { (m) -> mapOf("dt_period" to m.period, "sm_amount" to m.charged) }) }
    route("Pays") { call ->
        Backend.ok(months(call).filter { (m) -> m.paid > 0 }.map { (m) -> mapOf("dt_pay" to m.period.dropLast(2) + "10", "sm_pay" to m.paid) })
    }
    route("Indications") { call ->
        mapOf("data" to months(call).flatMap { (m) ->
            zones(call).mapIndexed { z, name ->
                mapOf("dt_indication" to m.period.dropLast(2) + "25", "nm_tariff_zone" to name, "vl_indication" to m.readings[z])
            }
        })
    }
    route("Statistics") { call ->
        mapOf("data" to months(call).filter { it.second != null }.flatMap { (m, before) ->
            zones(call).mapIndexed { z, name ->
                mapOf("dt_period" to m.period, "nn_tariff_zone" to z + 1, "nm_tariff_zone" to name,
                    "vl_consumption" to m.readings[z] - before!!.readings[z])
            }
        })
    }
}
