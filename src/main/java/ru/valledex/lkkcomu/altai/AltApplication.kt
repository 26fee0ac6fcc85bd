/*
 * Application entry point that acts as its own URL and build-config provider and starts Koin with
 * the app's module list. onCreate sets up Firebase first and then hands off to the base class.
 * initDi registers this instance under both provider interfaces, so injected code reads the fixed
 * base URL, deployment code and production flag from here.
 */
package ru.valledex.lkkcomu.altai

import app.flags.BooleanFlags
import app.client.core.BaseApplication
import app.client.core.data.AppBuildConfigProvider
import app.client.core.data.DynamicUrlProvider
import app.client.core.data.ToolsModule
import app.client.core.di.api.ApiModule
import app.altai.di.AltDiModule
import app.client.core.di.screen.ScreenModule
import app.client.core.feature.FeatureModule
import app.client.core.repository.di.RepoModule
import app.client.core.util.UtilsModule
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class AltApplication : BaseApplication(), DynamicUrlProvider, AppBuildConfigProvider {

    // The application itself is registered as both providers
    private val appModule = module {
        // The casts succeed because applicationContext is this AltApplication instance, which
        // implements both interfaces.
        single<DynamicUrlProvider> { applicationContext as DynamicUrlProvider }
        single<AppBuildConfigProvider> { applicationContext as AppBuildConfigProvider }
    }

    override fun getBaseUrl(): String = "https://lk.example"

    override fun getDeploymentCode(): String = "gate_mlkcomu_alt"

    /**
     * Production mode comes from a compile-time boolean flag, not from the base URL.
     */
    override fun isProd(): Boolean = BooleanFlags.IS_PROD

    /**
     * startKoin may only run once per process, so initDi must be called a single time. All eight
     * modules are registered together in one modules call.
     */
    override fun initDi() {
        startKoin {
            androidContext(this@AltApplication)
            modules(
                listOf(
                    UtilsModule.getUtilsModule(),
                    ToolsModule.getToolsModule(),
                    FeatureModule.getFeatureModule(),
                    RepoModule.getRepoModule(),
                    appModule,
                    ApiModule.getApiModule(),
                    AltDiModule.getAltModule(),
                    ScreenModule.getScreenModule()
                )
            )
        }
    }

    /**
     * Firebase is initialized before super.onCreate, so it is ready for any startup work the base
     * class does.
     */
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

}
