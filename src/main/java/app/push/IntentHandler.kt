/*
 * Declares a single-method contract for handling an Android Intent.
 */
package app.push

import android.content.Intent

interface IntentHandler {
    fun handle(intent: Intent)
}
