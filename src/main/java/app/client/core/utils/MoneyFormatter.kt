package app.client.core.utils

import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.R
import app.ids.util.formatDate
import java.util.Locale

object MoneyFormatter {

    /** Two decimals in the locale of the context, e.g. 1234.5 gives "1234,50" in Russian. */
    fun format(amount: Double, context: Context): String =
        String.format(locale(context), "%.2f", amount)

    /** The amount with the currency sign, e.g. "1234,50 ₽". */
    fun formatAmount(amount: Float, context: Context): String =
        context.getString(R.string.core_money_format, format(amount.toDouble(), context))

    /** Digits in groups of four, e.g. "1234567890" gives "1234 5678 90"; null gives "". */
    fun formatAccountNumber(number: String?): CharSequence =
        number.orEmpty().filterNot { it.isWhitespace() }.chunked(4).joinToString(" ")

    /** A date that starts as "yyyy-MM-dd" becomes "dd.MM.yyyy"; other text and null are kept ("" for null). */
    fun format(date: String?): CharSequence = date?.formatDate().orEmpty()

    private fun locale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
