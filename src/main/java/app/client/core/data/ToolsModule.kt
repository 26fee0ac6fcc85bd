/*
 * Builds a Koin module of app-wide helpers. Most bindings are singles created with the Android
 * context, so androidContext must be set when Koin starts. The two validation rules are factories,
 * so each request gets a new instance. SessionStore is bound both as itself and as
 * SessionProvider, so both lookups give the same instance.
 */
package app.client.core.data

import app.account.main.AccountMainPresenter
import app.client.core.data.mapping.account.AccountUiConfig
import app.client.core.data.resources.PaymentResourcesImpl
import app.client.core.domain.SessionProvider
import app.client.core.domain.profile.ProfileResources
import app.client.core.domain.profile.ProfileResourcesImpl
import app.client.core.domain.resources.PaymentResources
import app.client.core.domain.validation.rules.EmailValidationRule
import app.client.core.domain.validation.rules.PhoneValidationRule
import app.ids.domain.BalancePARAMSProvider
import app.ids.domain.BalanceParamsProviderImpl
import app.mobile.client.data.ApiVersionProvider
import app.mobile.client.data.resources.CountersResourcesImpl
import app.mobile.client.domain.resources.CountersResources
import app.mobile.core.data.prefs.AppPrefsManager
import app.provider.constants.ProviderTwoConstant
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Session, preferences, resources and the small helpers the repositories and screens share.
 */
object ToolsModule {

    fun getToolsModule(): Module = module {
        // bind adds SessionProvider as a second type for this one SessionStore instance.
        single { SessionStore(androidContext()) } bind SessionProvider::class
        single<ApiVersionProvider> { ProviderTwoConstant }
        single { AppPrefsManager(androidContext()) }
        // The shown providers are AccountMainPresenter.typeIds, read once, when this single is
        // first resolved.
        single { AccountUiConfig(AccountMainPresenter.typeIds) }
        single<BalancePARAMSProvider> { BalanceParamsProviderImpl(androidContext()) }
        single<PaymentResources> { PaymentResourcesImpl(androidContext()) }
        single<ProfileResources> { ProfileResourcesImpl(androidContext()) }
        single<CountersResources> { CountersResourcesImpl(androidContext()) }
        // Factories: each injection point gets a fresh rule instance.
        factory { PhoneValidationRule() }
        factory { EmailValidationRule() }
    }
}
