/*
 * Bundles everything the payment screen shows: section elements, account, computed balance,
 * payment address and the mapped promo events.
 */
package app.payment.register

import app.payment.promo.PromoEventItem as PromoEvent
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

data class PaymentUiElements(
    val elements: List<Element>,
    val account: Account,
    val balance: PaymentBalance,
    val address: PaymentAddress,
    val promoEvents: List<PromoEvent>
)
