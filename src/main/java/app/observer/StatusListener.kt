/*
 * Defines the three callbacks a status observer receives, keyed by int codes, along with shared
 * code constants 2, 3 and 4.
 */
package app.observer

interface StatusListener {
    companion object Codes {
        const val CODE_TEXT = 2
        const val CODE_DATE = 3
        const val CODE_RADIO = 4
    }

    fun onStateChanged(state: Int, code: Int, enabled: Boolean)
    fun onTextReceived(code: Int, text: String?)
    fun onObjectReceived(code: Int, id: Int, payload: Any?)
}
