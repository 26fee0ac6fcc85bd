package ru.valledex.lkkcomu.altai

import android.os.Looper
import app.client.core.data.DynamicUrlProvider
import app.client.core.data.SessionStore
import backend.Backend
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in, points the app's API at it through the DynamicUrlProvider binding
 * and stores a session the stand-in issued, as a sign-in would. Koin is stopped afterwards.
 */
class BackendRule : ExternalResource() {

    val backend = Backend()

    override fun before() {
        val url = backend.start()
        loadKoinModules(module(override = true) {
            single<DynamicUrlProvider> { object : DynamicUrlProvider { override fun getBaseUrl() = url } }
        })
        inject<SessionStore>().saveSession(backend.issueSession())
    }

    override fun after() {
        stopKoin()
        backend.stop()
    }

    inline fun <reified T : Any> inject(): T = GlobalContext.get().get()

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    fun await(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }
}
