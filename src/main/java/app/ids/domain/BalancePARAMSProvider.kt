package app.ids.domain

import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface BalancePARAMSProvider {
    /** The pay button title: with the debt amount when the account owes, plain otherwise. */
    fun providePaymentButtonTitle(account: Account): String
}
