/*
 * Formats an amount through MoneyFormatter and the core money string. The when has only the
 * UNDEFINED branch, so every style gives that text.
 */
package app.ids.presentation.features.contracts.formatting

import android.content.Context
import app.R
import app.client.core.utils.MoneyFormatter
import app.ids.core.format.FormatStyle

class AmountFormatter(private val amount: Double) {

    /**
     * For example 150.0 gives "150,00 ₽" in a Russian locale.
     */
    fun format(style: FormatStyle, context: Context): CharSequence = when (style) {
        FormatStyle.UNDEFINED -> context.getString(R.string.core_money_format, MoneyFormatter.format(amount, context))
    }
}
