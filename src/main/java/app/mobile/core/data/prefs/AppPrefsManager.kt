/*
 * Reads and writes two settings: the last payment link, which can be set and cleared, and a ranked
 * flag that can only be turned on.
 */
package app.mobile.core.data.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings, kept in one SharedPreferences file.
 */
class AppPrefsManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLastPaymentLink(): String? = prefs.getString(KEY_LAST_PAYMENT_LINK, null)

    fun setLastPaymentLink(link: String) {
        // apply() writes to disk in the background, while reads see the new value at once.
        prefs.edit().putString(KEY_LAST_PAYMENT_LINK, link).apply()
    }

    fun clearLastPaymentLink() {
        prefs.edit().remove(KEY_LAST_PAYMENT_LINK).apply()
    }

    /**
     * False until setAppRanked is called.
     */
    fun isAppRanked(): Boolean = prefs.getBoolean(KEY_APP_RANKED, false)

    fun setAppRanked() {
        prefs.edit().putBoolean(KEY_APP_RANKED, true).apply()
    }

    private companion object {
        const val PREFS_NAME = "app_prefs"
        const val KEY_LAST_PAYMENT_LINK = "last_payment_link"
        const val KEY_APP_RANKED = "app_ranked"
    }
}
