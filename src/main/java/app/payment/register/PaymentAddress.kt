/*
 * Holds the email and phone pair returned as the payment address.
 */
package app.payment.register

data class PaymentAddress(
    val email: String,
    val phone: String
)
