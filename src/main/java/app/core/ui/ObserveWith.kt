package app.core.ui

import androidx.lifecycle.Observer
import app.client.core.common.base.BaseDialogFragment
import app.ids.presentation.base.StateLiveData

/**
 * Hands each value of the state to onData, if given, and shows each error once through showError.
 */
fun <T> BaseDialogFragment.observeWith(state: StateLiveData<T>, onData: ((T) -> Unit)? = null) {
    onData?.let { state.data.observe(viewLifecycleOwner, Observer { value -> it(value) }) }
    state.error.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.let(::showError) })
}
