package app.payment.register

/**
 * The pay page link of a registered payment; empty when the server gave none.
 */
data class PaymentRegisterResult(private val payLink: String) {
    val paymentLink: String get() = payLink
}
