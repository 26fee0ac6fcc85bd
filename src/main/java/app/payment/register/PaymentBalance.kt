/*
 * Pairs a balance's display text with its raw numeric value.
 */
package app.payment.register

data class PaymentBalance(
    val balance: String,
    val balanceRaw: Double
)
