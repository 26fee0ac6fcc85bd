/*
 * Checks that the application Robolectric creates has started Koin and is itself the bound
 * DynamicUrlProvider, with an https base URL.
 */
package ru.valledex.lkkcomu.altai

import org.robolectric.RuntimeEnvironment
import app.client.core.data.DynamicUrlProvider
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AltApplicationTest {

    @After
    fun tearDown() {
        // Stops the global Koin context so the next test's application can start it again.
        stopKoin()
    }

    @Test
    fun applicationStartsKoinWithItsModules() {
        val app = RuntimeEnvironment.getApplication() as AltApplication
        val provider = GlobalContext.get().get<DynamicUrlProvider>()
        assertSame(app, provider)
        assertTrue(provider.getBaseUrl().startsWith("https://"))
    }
}
