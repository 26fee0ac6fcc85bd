package app.observer

/**
 * Three callbacks; each carries an Int code that callers may compare against the constants below.
 */
interface StatusListener {
    companion object Codes {
        const val CODE_2 = 2
        const val CODE_3 = 3
        const val CODE_4 = 4
    }

    fun onStateChanged(state: Int, code: Int, enabled: Boolean)
    fun onTextReceived(code: Int, text: String?)
    fun onObjectReceived(code: Int, id: Int, payload: Any?)
}
