/*
 * Reads the title, message and request code from its arguments bundle, which create fills. The
 * dialog can therefore be rebuilt after recreation. Both buttons and onCancel report through the
 * Koin-provided Router.
 */
package app.counter.transmission.confirm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.ids.presentation.navigation.screens.ErrorScreenArgs
import app.mobile.core.domain.interactor.Router
import org.koin.android.ext.android.inject

/**
 * Shows a message that needs the user's agreement (such as a charge for readings) and hands the
 * answer to the router's listener for the request code: ConfirmData when agreed, null otherwise.
 */
class ConfirmFragment : DialogFragment() {

    private val router: Router by inject()

    /**
     * Read again at each call; requireArguments throws if the fragment was built without create.
     */
    private val requestCode: Int get() = requireArguments().getInt(ARG_REQUEST_CODE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_LABEL))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(R.string.counter_confirm_positive) { _, _ -> router.sendResult(requestCode, ConfirmData) }
            .setNegativeButton(R.string.counter_confirm_negative) { _, _ -> router.sendResult(requestCode, null) }
            .create()
    }

    /**
     * Back presses and outside touches arrive here rather than through the buttons, so a null
     * result is still sent.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        router.sendResult(requestCode, null)
    }

    /**
     * A stateless singleton, so receivers can recognise agreement by comparing with this one
     * instance.
     */
    object ConfirmData

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_LABEL = "label"
        private const val ARG_REQUEST_CODE = "requestCode"

        /**
         * Only the message and label are copied from the error arguments.
         */
        fun create(args: ErrorScreenArgs, requestCode: Int): ConfirmFragment = ConfirmFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, args.message)
                putString(ARG_LABEL, args.label)
                putInt(ARG_REQUEST_CODE, requestCode)
            }
        }
    }
}
