/*
 * Writes to Android Log under a single fixed tag; logError simply calls e.
 */
package app.ids.core

import android.util.Log

object Logger {

    private const val TAG = "App"

    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun logError(t: Throwable) = e(t)
}
