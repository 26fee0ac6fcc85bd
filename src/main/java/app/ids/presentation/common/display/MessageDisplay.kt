/*
 * Shows a message as a long toast in the given context.
 */
package app.ids.presentation.common.display

import android.content.Context
import android.widget.Toast

object MessageDisplay {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
