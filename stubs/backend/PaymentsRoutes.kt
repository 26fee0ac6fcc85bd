// Part of the backend stand-in (see Backend.kt): the payer's address, registered payments and their
// back URLs, and the promo events offered with a payment.
package backend

import backend.AccountsState.Companion.element

class PaymentsState {
    class Payment(val id: Int, val idService: Int, val sum: Double, val email: String, var status: String = "Registered")
    class Promo(val id: String, val title: String, val message: String)

    var email = "payer@example.ru"
    var phone = "79001234567"
    val payments = mutableListOf<Payment>()
    val promos = mutableMapOf(1001 to listOf(Promo("7", "Cashback", "Get 5% back"), Promo("8", "Lottery", "Join the draw")))
    val applied = mutableSetOf<Pair<Int, String>>()

    /** The outcome each back URL's query records on a payment still registered; a settled one keeps its state. */
    val backUrlOutcomes = mutableMapOf("AltBackUrlS" to "Paid", "AltBackUrlC" to "Paid", "AltBackUrlD" to "Declined")

    fun offered(idService: Int) = listOf(mapOf("actions" to mapOf("promo_events" to promos[idService].orEmpty()
        .filter { idService to it.id !in applied }
        .map { mapOf("id_promo_event" to it.id, "nm_title" to it.title, "nm_message" to it.message) })))
}

fun Backend.installPayments() {
    val state = payments
    accounts.sections[5] = mutableListOf(
        element(110, "I agree to the payment terms"),
        element(112, "<b>Rules</b> of paying by card")
    )
    route("AltPayAddress") { Backend.result("", "nm_email" to state.email, "nn_phone" to state.phone) }
    route("AltPayment") { call ->
        val sum = call["sm_total"]?.toDoubleOrNull() ?: 0.0
        val account = accounts.byService(call.int("id_service"))
        if (account == null || sum <= 0.0) Backend.error("The payment can't be registered")
        else {
            val payment = PaymentsState.Payment(state.payments.size + 1, account.idService, sum, call["nm_email"].orEmpty())
            state.payments += payment
            Backend.result("", "pay_link_mes" to "https://pay.example/alt?id_payment=${payment.id}")
        }
    }
    route("AltPayPromoEvents") { call -> Backend.ok(state.offered(call.int("id_service"))) }
    route("AltApplyPromoEvent") { call ->
        val idService = call.int("id_service")
        val id = call["id_promo_event"].orEmpty()
        if (state.promos[idService].orEmpty().none { it.id == id }) Backend.error("No such promo event")
        else {
            state.applied += idService to id
            Backend.ok(state.offered(idService))
        }
    }
    for (query in state.backUrlOutcomes.keys) {
        route(query) { call ->
            state.payments.firstOrNull { it.id == call.int("id_payment") }?.let {
                if (it.status == "Registered") it.status = state.backUrlOutcomes.getValue(query)
                Backend.ok(listOf(mapOf("id_payment" to it.id.toString(), "nm_status" to it.status)))
            } ?: Backend.error("No such payment")
        }
    }
}
