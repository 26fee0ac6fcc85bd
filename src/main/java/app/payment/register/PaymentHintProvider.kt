/*
 * Supplies the section number and promo-support flag that the payment interactor reads.
 */
package app.payment.register

interface PaymentHintProvider {
    val KD_SECTION: Int
    fun supportsPromoActions(): Boolean
}
