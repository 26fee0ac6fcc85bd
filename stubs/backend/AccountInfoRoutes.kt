// Part of the backend stand-in (see Backend.kt): the AccountInfo routes and their state: account
// information, tariff history and privileges by account, and the user's contracts.
package backend

class AccountInfoState {
    class Contract(val idService: Int, val number: String, val group: String?, var balance: Double,
                   var unread: Int, val payLink: String, var active: Boolean = true)

    val info = mutableMapOf<Int, MutableMap<String, Any?>>(
        1001 to mutableMapOf(
            "name" to "Altaienergosbyt", "logo" to "https://img.example/logo.png",
            "account" to block("Account", "Number" to "7701000101", "Owner" to "Ivanov I. I."),
            "tariff" to block("Tariff", "Tariff" to "Two-rate") + mapOf("history_title" to "Tariff changes",
                "history_nodes" to nodes("01.01.2020" to "Single-rate")),
            "counter" to block("Meters", "Meter" to "CE 101 No 0123456"),
            "counter_com" to block("Common meters", "Meter" to "CE 303 No 777")
        ),
        1002 to mutableMapOf("name" to "Altaienergosbyt", "account" to block(null, "Number" to "7701000202"))
    )
    val tariffHistory = mutableMapOf(1001 to mutableListOf<Map<String, Any?>>(
        mapOf("dt_st" to "2021-01-01", "dt_en" to "2021-06-30", "nm_t1" to "Day", "vl_t1_tariff" to 4.59,
            "nm_t2" to "Night", "vl_t2_tariff" to 2.3),
        mapOf("dt_st" to "2020-07-01", "nm_t1" to "Day", "nm_t2" to "Night", "vl_t2_tariff" to 2.1)
    ))
    val privileges = mutableMapOf(1001 to mutableMapOf<String, Any?>("title" to "Privileges", "groups" to listOf(
        nodes("Privilege" to "Veteran", "Discount" to "50%"), nodes("Privilege" to "Large family"))))

    val contracts = mutableListOf(
        Contract(3001, "C-3001", "household", -150.0, 2, "https://pay.example/3001"),
        Contract(3002, "C-3002", null, 80.5, 0, "https://pay.example/3002")
    )

    companion object {
        fun nodes(vararg nodes: Pair<String, String>) = nodes.map { mapOf("title" to it.first, "value" to it.second) }
        fun block(title: String?, vararg nodes: Pair<String, String>) = mapOf("title" to title, "nodes" to nodes(*nodes))
    }
}

fun Backend.installAccountInfo() {
    val state = accountInfo
    accounts.forms["TariffHistory"] = listOf(mapOf("title" to "Tariff history",
        "fields" to listOf("From", "To", "Tariff", "Unit").map { mapOf("title" to it) }))
    fun Backend.Call.account() = accounts.byProvider(this["vl_provider"])?.idService
    route("LSInfo") { call -> state.info[call.account()] ?: Backend.error("No such account") }
    route("TariffHistory") { call -> Backend.ok(state.tariffHistory[call.account()].orEmpty()) }
    route("GetPrivileges") { call -> state.privileges[call.account()] ?: Backend.error("No privileges") }
    route("DeleteLS") { call ->
        if (accounts.list.removeAll { it.idService == call.int("id_service") }) Backend.result("The account is deleted")
        else Backend.error("No such account")
    }
    fun active(id: Int) = state.contracts.firstOrNull { it.active && it.idService == id }
    route("GetContracts") {
        Backend.ok(state.contracts.filter { it.active }.map {
            mapOf("id_service" to it.idService, "nn_contract" to it.number, "nm_contract_group" to it.group,
                "sm_balance" to it.balance, "cnt_unread_notifications" to it.unread)
        })
    }
    route("GetContractPayLink") { call -> Backend.ok(listOfNotNull(active(call.int("id_service"))?.let { mapOf("nm_link" to it.payLink) })) }
    route("DeleteContract") { call ->
        active(call.int("id_service"))?.let { it.active = false; Backend.result("The contract is disabled") }
            ?: Backend.error("No such contract")
    }
}
