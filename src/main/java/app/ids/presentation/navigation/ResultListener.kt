/*
 * Receives a result as untyped data that may be null.
 */
package app.ids.presentation.navigation

interface ResultListener {
    fun onResult(resultData: Any?)
}
