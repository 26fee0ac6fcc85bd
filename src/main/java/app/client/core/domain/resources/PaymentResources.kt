/*
 * Five texts: empty or wrong phone, empty or wrong e-mail, and an invalid sum.
 */
package app.client.core.domain.resources

/**
 * Messages of the payment validation.
 */
interface PaymentResources {
    val emptyPhoneMessage: String
    val emptyEmailMessage: String
    val wrongPhoneMessage: String
    val wrongEmailMessage: String
    val invalidPaymentSum: String
}
