/*
 * Supplies the payment validation texts from string resources; each getter calls getString on
 * every access, so nothing is cached.
 */
package app.client.core.data.resources

import android.content.Context
import app.R
import app.client.core.domain.resources.PaymentResources

class PaymentResourcesImpl(private val context: Context) : PaymentResources {
    override val emptyPhoneMessage: String get() = context.getString(R.string.payment_empty_phone)
    override val emptyEmailMessage: String get() = context.getString(R.string.payment_empty_email)
    override val wrongPhoneMessage: String get() = context.getString(R.string.payment_wrong_phone)
    override val wrongEmailMessage: String get() = context.getString(R.string.payment_wrong_email)
    override val invalidPaymentSum: String get() = context.getString(R.string.payment_invalid_sum)
}
