/*
 * Fragment helpers that read resources: a dimension converted to whole pixels, and a localized
 * string by id.
 */
package app.client.core.utils.extensions

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object ContextUtils {

    fun dimenPx(fragment: Fragment, @DimenRes id: Int): Int =
        fragment.resources.getDimensionPixelSize(id)

    fun getText(fragment: Fragment, @StringRes id: Int): String = fragment.getString(id)
}
