/*
 * Parses HTML into styled text; legacy mode puts blank lines between block elements.
 */
package app.client.core.utils.extensions

import androidx.core.text.HtmlCompat

object HtmlFormatter {
    fun fromHtml(html: String): CharSequence =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
