package ru.valledex.lkkcomu.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An amount field. valueString is the text without spaces, currency signs and other formatting;
 * value reads it as a number, with a decimal comma accepted, and is null when it is not one.
 */
class MoneyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    val valueString: String
        get() = text?.toString().orEmpty().filter { it.isDigit() || it == ',' || it == '.' }

    val value: Double?
        get() = valueString.replace(',', '.').toDoubleOrNull()
}
