/*
 * A dialog fragment base that inflates the layout named by layoutId and offers alert,
 * keyboard-hiding and error helpers. showError builds on showAlert, which turns its vararg buttons
 * into a list for showAlertWithButtons. The first pair therefore becomes the positive button.
 */
package app.client.core.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R

/**
 * Base for screens that name their layout through the layoutId property.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * attachToRoot is false because the fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    fun showAlert(
        title: String,
        message: String,
        vararg buttons: Pair<String, () -> Unit>,
        onDismiss: () -> Unit = {}
    ): AlertDialog = showAlertWithButtons(title, message, buttons.toList(), onDismiss)

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flag 0 hides the keyboard without extra conditions; a context without the service just
        // skips to clearFocus.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Open so subclasses can present errors differently. A null message falls back to the
     * unknown-error text, and the single OK button only closes the alert.
     */
    open fun showError(throwable: Throwable) {
        showAlert(
            getString(R.string.core_error_title),
            throwable.message ?: getString(R.string.core_error_unknown),
            getString(android.R.string.ok) to {}
        )
    }
}
