/*
 * Turns up to three optional Kotlin lambdas into a StatusListener. create builds a private
 * SimpleDispatcher, and each listener method passes its arguments unchanged to the matching
 * lambda. If a lambda is left null, its event is silently ignored. Callers can therefore handle
 * only the events they care about, without overriding every method.
 */
package app.observer

abstract class CallbackDispatcher : StatusListener {
    companion object {
        fun create(
            onText: ((Int, String?) -> Unit)? = null,
            onObject: ((Int, Int, Any?) -> Unit)? = null,
            onState: ((Int, Int, Boolean) -> Unit)? = null
        ): CallbackDispatcher = SimpleDispatcher(onText, onObject, onState)
    }

    private class SimpleDispatcher(
        private val onText: ((Int, String?) -> Unit)?,
        private val onObject: ((Int, Int, Any?) -> Unit)?,
        private val onState: ((Int, Int, Boolean) -> Unit)?
    ) : CallbackDispatcher() {
        override fun onStateChanged(state: Int, code: Int, enabled: Boolean) {
            onState?.invoke(state, code, enabled)
        }

        override fun onTextReceived(code: Int, text: String?) {
            onText?.invoke(code, text)
        }

        override fun onObjectReceived(code: Int, id: Int, payload: Any?) {
            onObject?.invoke(code, id, payload)
        }
    }
}
