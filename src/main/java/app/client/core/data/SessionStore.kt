package app.client.core.data

import android.content.Context
import app.client.core.domain.SessionProvider

/**
 * Keeps the session the backend issued at sign-in in the app's preferences.
 */
class SessionStore(context: Context) : SessionProvider {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun getSession(): String = prefs.getString(KEY_SESSION, null).orEmpty()

    fun saveSession(session: String) {
        prefs.edit().putString(KEY_SESSION, session).apply()
    }

    private companion object {
        const val PREFS = "session"
        const val KEY_SESSION = "session"
    }
}
