package app.ids.domain

import android.content.Context
import app.R
import app.client.core.utils.MoneyFormatter
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import kotlin.math.abs

/**
 * A negative balance is a debt; its amount is shown without the sign.
 */
class BalanceParamsProviderImpl(private val context: Context) : BalancePARAMSProvider {

    override fun providePaymentButtonTitle(account: Account): String =
        if (account.balance < 0)
            context.getString(R.string.account_main_pay_debt_button, MoneyFormatter.formatAmount(abs(account.balance).toFloat(), context))
        else
            context.getString(R.string.account_main_pay_button)
}
