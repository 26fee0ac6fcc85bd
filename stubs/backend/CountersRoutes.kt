// Part of the backend stand-in (see Backend.kt): the meters of the accounts, their readings and charges.
package backend

class CountersState {
    /** A meter with one zone per tariff: readings of the last closed period and those sent in this one. */
    class Meter(val id: Int, val name: String, val place: String, val base: List<Double>, val tariffs: List<Double>,
                var sent: List<String>? = null)

    class Reading(val meter: Meter, val values: List<String>, val charge: Double)

    val meters = mutableMapOf(
        1001 to mutableListOf(
            Meter(101, "CE-101", "kitchen", listOf(4200.0), listOf(5.8)),
            Meter(102, "Mercury-200", "hallway", listOf(5000.0, 2200.0), listOf(6.5, 3.2), listOf("5100", "2250"))
        ),
        1002 to mutableListOf()
    )
    var sendAvailable = true
    var period = 15 to 25

    /** A charge above it is made only with the user's agreement. */
    var agreementLimit = 1000.0
    var acceptedText = "Readings of meter %s are accepted"
}

fun Backend.installCounters() {
    val state = counters
    fun metersOf(call: Backend.Call) = accounts.byProvider(call["vl_provider"])?.let { state.meters[it.idService] }
    fun reading(call: Backend.Call): Any {
        val meter = metersOf(call)?.firstOrNull { it.id == call.int("id_meter") } ?: return "No such meter"
        val values = meter.base.indices.map { call["vl_t${it + 1}"] ?: return "Enter the reading of zone ${it + 1}" }
        val numbers = values.map { it.toDoubleOrNull() ?: return "$it is not a reading" }
        if (numbers.indices.any { numbers[it] < meter.base[it] }) return "A reading is less than the previous one"
        return CountersState.Reading(meter, values, numbers.indices.sumOf { (numbers[it] - meter.base[it]) * meter.tariffs[it] })
    }
    route("Meters") { call ->
        Backend.ok(metersOf(call).orEmpty().map { m ->
            mapOf("id_meter" to m.id, "nm_meter" to m.name, "nm_mpi" to m.place, "input_count" to m.base.size) +
                m.sent.orEmpty().mapIndexed { i, v -> "vl_t${i + 1}_initial" to v }
        })
    }
    route("IndicationCounter") {
        Backend.ok(listOf(mapOf("pr_avail" to state.sendAvailable, "nn_day_start" to state.period.first, "nn_day_end" to state.period.second)))
    }
    route("CalcCharge") { call ->
        when (val r = reading(call)) {
            is CountersState.Reading -> if (r.charge > state.agreementLimit)
                Backend.result("The readings give a charge of ${r.charge}. Do you agree?", "kd_result" to 1000, "sm_charge" to r.charge)
            else Backend.result("", "sm_charge" to r.charge)
            else -> Backend.error(r.toString())
        }
    }
    route("SaveIndications") { call ->
        val r = reading(call)
        when {
            !state.sendAvailable -> Backend.error("Readings are not accepted now")
            r is CountersState.Reading -> {
                r.meter.sent = r.values
                Backend.result(state.acceptedText.format(r.meter.name))
            }
            else -> Backend.error(r.toString())
        }
    }
}
