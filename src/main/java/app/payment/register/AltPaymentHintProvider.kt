package app.payment.register

/**
 * The payment screen of this variant: its elements come from the payment section, and promo
 * actions are offered.
 */
class AltPaymentHintProvider : PaymentHintProvider {
    override val KD_SECTION: Int = PAYMENT_SECTION

    override fun supportsPromoActions(): Boolean = true

    private companion object {
        const val PAYMENT_SECTION = 5
    }
}
