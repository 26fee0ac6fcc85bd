package app.ids.core.format

/**
 * How an amount is written. UNDEFINED is the default: two decimals and the currency sign.
 */
enum class FormatStyle {
    UNDEFINED
}
