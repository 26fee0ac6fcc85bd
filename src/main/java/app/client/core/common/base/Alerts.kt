package app.client.core.common.base

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows an alert whose buttons are, in order, positive, negative and neutral; each runs its action
 * and closes the alert.
 */
internal fun Fragment.showAlertWithButtons(
    title: String,
    message: CharSequence,
    buttons: List<Pair<String, () -> Unit>>,
    onDismiss: () -> Unit = {}
): AlertDialog {
    val builder = AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setOnDismissListener { onDismiss() }
    buttons.getOrNull(0)?.let { (text, action) -> builder.setPositiveButton(text) { _, _ -> action() } }
    buttons.getOrNull(1)?.let { (text, action) -> builder.setNegativeButton(text) { _, _ -> action() } }
    buttons.getOrNull(2)?.let { (text, action) -> builder.setNeutralButton(text) { _, _ -> action() } }
    return builder.show()
}
