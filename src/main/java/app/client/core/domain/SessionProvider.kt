package app.client.core.domain

interface SessionProvider {
    /** The session of the signed-in user; empty when nobody is signed in. */
    fun getSession(): String
}
