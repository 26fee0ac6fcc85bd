// Part of the backend stand-in (see Backend.kt): the accounts of the signed-in user, their balances,
// banners, gift buttons, the system settings and the form metadata (sections' elements, forms).
package backend

class AccountsState {
    class Account(
        val idService: Int, val kdProvider: Int, val number: String, val address: String,
        var balance: Double, val banners: MutableList<Map<String, Any?>> = mutableListOf(),
        var giftUrl: String? = null, var giftTitle: String = "Gift"
    ) {
        val vlProvider get() = "{\"id_abonent\":$idService}"
    }

    val list = mutableListOf(
        Account(1001, 1, "7701000101", "Barnaul, Lenina st. 1, apt. 5", -1520.75,
            mutableListOf(banner(1, "Autopay"), banner(2, "Paperless bills"), banner(3, "Meter check")),
            giftUrl = "https://gift.example/1001"),
        Account(1002, 1, "7701000202", "Biysk, Mira st. 12, apt. 3", 230.0, mutableListOf(banner(4, "Autopay")))
    )
    var rotationSeconds = 180L
    val payAvail = mutableMapOf(1 to (true to true))

    /** Accounts (by id_service) whose current balance the backend refuses. */
    val refusedBalances = mutableSetOf<Int>()

    /** Elements of the screens by section code, filled by the areas that show them. */
    val sections = mutableMapOf<Int, MutableList<Map<String, Any?>>>()

    /** Form metadata by form name: blocks of titled fields. */
    val forms = mutableMapOf<String, List<Map<String, Any?>>>()

    /** The provider kinds accounts can be added for. */
    val providers = listOf(1)

    fun byProvider(vlProvider: String?) = list.firstOrNull { it.vlProvider == vlProvider }
    fun byService(idService: Int) = list.firstOrNull { it.idService == idService }

    companion object {
        fun banner(id: Int, title: String) = mapOf(
            "id_element" to id, "nm_title" to title, "vl_image_url" to "https://img.example/$id.png",
            "vl_url" to "https://promo.example/$id"
        )

        fun element(code: Int, vararg contents: String, visible: Boolean = true) = mapOf(
            "kd_element" to code, "pr_visible" to visible, "content" to contents.map { mapOf("vl_content" to it) }
        )
    }
}

fun Backend.installAccounts() {
    val state = accounts
    route("LSList") {
        Backend.ok(state.list.map {
            mapOf("id_service" to it.idService, "kd_provider" to it.kdProvider, "vl_provider" to it.vlProvider,
                "nn_ls" to it.number, "nm_ls_address" to it.address, "sm_balance" to it.balance)
        })
    }
    route("SystemSettings") { Backend.ok(listOf(mapOf("ad_container_rotation_time" to state.rotationSeconds))) }
    route("IndicationAndPayAvail") { call ->
        val avail = state.payAvail[call.int("kd_provider")]
        Backend.ok(listOfNotNull(avail?.let { mapOf("pr_indication_avail" to it.first, "pr_pay_avail" to it.second) }))
    }
    route("CurrentBalance") { call ->
        state.byProvider(call["vl_provider"])?.takeIf { it.idService !in state.refusedBalances }
            ?.let { mapOf("data" to listOf(mapOf("vl_balance" to it.balance))) }
            ?: Backend.error("No such account")
    }
    route("Banners") { call -> Backend.ok(state.byService(call.int("id_service"))?.banners.orEmpty()) }
    route("HideBanner") { call ->
        state.byService(call.int("id_service"))?.banners?.removeAll { it["id_element"] == call.int("id_element") }
        Backend.result()
    }
    route("GiftButton") { call ->
        Backend.ok(listOfNotNull(state.byService(call.int("id_service"))?.let { mapOf("nm_title" to it.giftTitle, "vl_url" to it.giftUrl) }))
    }
    route("GetLSAttributes", public = true) {
        mapOf("data" to state.providers.map { mapOf("kd_result" to 0, "kd_provider" to it) })
    }
    route("AddLS") { call ->
        val number = call["NN_LS"]
        if (number.isNullOrEmpty() || state.list.any { it.number == number }) Backend.error("The account can't be added")
        else {
            state.list += AccountsState.Account((state.list.maxOf { it.idService }) + 1, call.int("KD_PROVIDER"), number, "", 0.0)
            Backend.result("The account is added")
        }
    }
    route("SectionElements") { call -> Backend.ok(state.sections[call.int("kd_section")].orEmpty()) }
    route("UiMetadata") { call -> mapOf("metadata" to state.forms[call["nm_form"]].orEmpty()) }
}
