package app.ids.util

import android.content.Context
import app.client.core.utils.MoneyFormatter

private val isoDate = Regex("""^(\d{4})-(\d{2})-(\d{2})""")

/** A date that starts as "yyyy-MM-dd" (e.g. "2021-03-05T10:00:00") gives "05.03.2021"; other text is kept. */
fun String.formatDate(): String {
    val match = isoDate.find(this) ?: return this
    val (year, month, day) = match.destructured
    return "$day.$month.$year"
}

fun Float.formatMoney(context: Context): String = MoneyFormatter.formatAmount(this, context)
