// Part of the backend stand-in (see Backend.kt): ordered services, the services menu availability,
// the offices, push notices and the auth section's elements.
package backend

import java.time.LocalDate

class ServicesState {
    class Ordered(val number: String, val date: LocalDate, val id: Long, val name: String, val status: String, val bill: Long?, val debt: Double = 0.0)

    private val today = LocalDate.now()
    val ordered = mutableListOf(
        Ordered("7701000101", today.minusMonths(1), 501, "Meter replacement", "In progress", 9001, 500.0),
        Ordered("7701000101", today.minusMonths(1), 502, "Meter sealing", "Done", null),
        Ordered("7701000101", today.minusMonths(8), 503, "Wiring check", "Done", 9002, 500.0),
        Ordered("7701000202", today.minusYears(2), 504, "Meter sealing", "Done", null)
    )
    val providerCodes = mapOf("MES" to 1)

    /** The first entry tells whether the services menu is offered. */
    val menu = mutableListOf<Boolean?>(true)

    val offices = mutableListOf(
        office("Barnaul office", "Barnaul, Lenina st. 10", "+7 3852 100100", "Mon-Fri 9-18", 53.35, 83.77),
        office("Biysk office", "Biysk, Mira st. 3", "+7 3854 200200", "Mon-Fri 9-18", 52.54, 85.21)
    )
    val notices = mutableListOf<String>()

    fun office(name: String, address: String, phone: String, workTime: String, lat: Double, lon: Double) = mapOf(
        "nm_office" to name, "nm_address" to address, "nn_phone" to phone, "nm_work_time" to workTime,
        "vl_latitude" to lat, "vl_longitude" to lon
    )
}

fun Backend.installServices() {
    val state = services
    accounts.sections[1] = mutableListOf(AccountsState.element(221, "Meters", "Payments", "Offices"), AccountsState.element(10, "Sign in"))
    route("GetOrderedServices20") { call ->
        val number = call["nn_ls"]
        val code = call["kd_provider"]?.let { state.providerCodes[it] ?: -1 }
        val mine = accounts.list.filter { (number == null || it.number == number) && (code == null || it.kdProvider == code) }
        val from = LocalDate.parse(call["dt_start"])
        val to = LocalDate.parse(call["dt_end"])
        if (mine.isEmpty()) Backend.error("No such account")
        else Backend.ok(state.ordered.filter { o -> mine.any { it.number == o.number } && o.date in from..to }
            .groupBy { it.date }.map { (date, items) ->
                mapOf("dt_request" to date.toString(), "vl_data" to items.map {
                    mapOf("id_service" to it.id, "nm_service" to it.name,
                        "curr_status" to mapOf("kd_status" to if (it.status == "Done") 2 else 1, "nm_status" to it.status),
                        "dogovor" to it.bill?.let { bill -> mapOf("nn_dogovor" to "D-${it.id}", "sm_debt" to it.debt, "id_bill" to bill) })
                })
            })
    }
    route("GetBrileVoAvail") { Backend.ok(state.menu.map { mapOf("pr_visible" to it) }) }
    route("Offices", public = true) { call ->
        if (call.int("api_version") != 2) Backend.error("Unsupported API version")
        else Backend.ok(listOf(mapOf("contacts" to state.offices)))
    }
    route("ProcessNotice") { call ->
        state.notices += call["id_notice"].orEmpty()
        Backend.result()
    }
}
