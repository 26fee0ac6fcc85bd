/*
 * Gives a section's screen elements, the payment address, and payment registration for a service
 * and provider, each as a Single.
 */
package app.client.core.domain.repository

import app.payment.register.PaymentAddress
import app.payment.register.PaymentRegisterParams
import app.payment.register.PaymentRegisterResult
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface PaymentRepository {
    fun getSectionElements(kdSection: Int): Single<List<Element>>
    fun getPayAddress(): Single<PaymentAddress>
    fun registerPayment(idService: Int, kdProvider: String, params: PaymentRegisterParams): Single<PaymentRegisterResult>
}
