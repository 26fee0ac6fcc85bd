/*
 * Declares the payment-screen operations: loading screen data, registering a payment and applying
 * a promo event by id.
 */
package app.payment.register

import io.reactivex.Completable
import io.reactivex.Single

interface PaymentInteractor {

    fun loadPaymentScreen(): Single<PaymentUiElements>
    fun registerPayment(params: PaymentRegisterParams): Single<PaymentRegisterResult>
    fun applyPromo(promoEventId: String): Completable
}
