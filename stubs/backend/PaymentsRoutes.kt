// Part of the backend stand-in (see Backend.kt): the Payments routes and their state.
package backend

class PaymentsState

fun Backend.installPayments() {
}
