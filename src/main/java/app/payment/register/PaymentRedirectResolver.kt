/*
 * Declares resolving a PaymentRedirect into a string delivered asynchronously as a Single.
 */
package app.payment.register

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

interface PaymentRedirectResolver {
    fun resolveRedirect(redirect: PaymentRedirect): Single<String>
}
