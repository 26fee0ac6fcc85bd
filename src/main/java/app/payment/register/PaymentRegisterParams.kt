/*
 * Carries the entered total as text, plus the optional email and phone.
 */
package app.payment.register

data class PaymentRegisterParams(
    val smTotal: String,
    val email: String?,
    val phone: String?
)
