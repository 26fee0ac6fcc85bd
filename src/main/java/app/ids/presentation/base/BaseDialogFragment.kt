/*
 * A DialogFragment base that inflates the layout from getLayoutId, then calls bindViews and
 * setupListeners in that order, and ties Rx subscriptions and a progress dialog to the view's
 * lifetime. Subclasses show errors, messages and dialogs through shared helpers and connect
 * LiveData wrappers with the observe methods, which all use viewLifecycleOwner so observers stop
 * when the view goes away.
 */
package app.ids.presentation.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.R
import app.client.core.common.base.showAlertWithButtons
import app.ids.common.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base for screens that name their layout through getLayoutId(). Subscriptions added with
 * addDisposable live until the view is destroyed.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Cleared, not disposed, in onDestroyView, so the fragment can add subscriptions again when a
     * new view is created.
     */
    private val disposables = CompositeDisposable()
    private var progressDialog: Dialog? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setupListeners()
    }

    /**
     * Clearing and dismissing here keeps neither subscriptions nor the progress dialog alive past
     * the view.
     */
    override fun onDestroyView() {
        disposables.clear()
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /** Called first in onViewCreated, when the view exists. */
    open fun bindViews() {}

    /** Called in onViewCreated after bindViews. */
    open fun setupListeners() {}

    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    fun showProgress(show: Boolean) {
        if (show) {
            // The null check makes repeated showProgress(true) calls reuse one dialog; the user
            // cannot cancel it, so only showProgress(false) or onDestroyView closes it.
            if (progressDialog == null) {
                progressDialog = AlertDialog.Builder(requireContext())
                    .setView(ProgressBar(requireContext()))
                    .setCancelable(false)
                    .show()
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    fun showLoading(loading: Boolean) = showProgress(loading)

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showError(message: String) {
        showAlertWithButtons(getString(R.string.core_error_title), message, listOf(getString(android.R.string.ok) to {}))
    }

    /**
     * An error without a message shows the generic unknown-error text.
     */
    open fun showError(error: Throwable) = showError(error.message ?: getString(R.string.core_error_unknown))

    fun show(title: String, message: String, vararg buttons: Pair<String, () -> Unit>) {
        showAlertWithButtons(title, message, buttons.toList())
    }

    fun showDialog(title: String, message: String, vararg buttons: Pair<String, () -> Unit>) {
        showAlertWithButtons(title, message, buttons.toList())
    }

    fun showAlertDialog(
        title: String,
        message: String,
        positiveDialogButton: Pair<String, () -> Unit>,
        negativeDialogButton: Pair<String, () -> Unit>? = null
    ) {
        // listOfNotNull drops the negative button when it is null, leaving a one-button dialog.
        showAlertWithButtons(title, message, listOfNotNull(positiveDialogButton, negativeDialogButton))
    }

    /** Each event reaches onEvent once; errors are shown once. */
    fun <T> observe(data: EventLiveData<T>, onEvent: (T) -> Unit) {
        // getContentIfNotHandled returns the content only once, so an event redelivered to a new
        // view does not fire again.
        data.events.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.let(onEvent) })
        data.errors.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.let { e -> showError(e) } })
    }

    /** The current value and loading state are delivered again to a new view; errors are shown once. */
    fun <T> observe(state: StateLiveData<T>, onSuccess: (T) -> Unit, onLoading: (Boolean) -> Unit) {
        observeData(state, onSuccess)
        // peekContent reads the loading flag without consuming it, so the current state is
        // replayed to each new view.
        state.loading.observe(viewLifecycleOwner, Observer { it?.let { e -> onLoading(e.peekContent()) } })
    }

    fun <T> observeData(state: StateLiveData<T>, onData: (T) -> Unit) {
        state.data.observe(viewLifecycleOwner, Observer { onData(it) })
        state.error.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.let { e -> showError(e) } })
    }

    /**
     * Hands the raw Event wrappers to the callbacks, so the caller decides whether to consume or
     * peek each one; nothing is shown by default.
     */
    fun <T> observeResult(
        state: StateLiveData<T>,
        onResult: (Event<T>) -> Unit,
        onProgress: (Event<Boolean>) -> Unit,
        onError: (Event<Throwable>) -> Unit
    ) {
        state.success.observe(viewLifecycleOwner, Observer { it?.let(onResult) })
        state.loading.observe(viewLifecycleOwner, Observer { it?.let(onProgress) })
        state.error.observe(viewLifecycleOwner, Observer { it?.let(onError) })
    }
}
