/*
 * Registers each interactor as a Koin singleton bound to its interface, so every screen shares one
 * instance and any state it keeps. Constructor arguments are resolved by type through get() when
 * an interactor is first requested, so the order of registrations does not matter. AuthInteractor
 * alone receives a SharedPreferences file, opened from the Android context given to Koin at
 * startup.
 */
package app.client.core.feature

import android.content.Context
import app.common.core.util.navigation.period.BalancePeriodInteractor
import app.common.core.util.navigation.period.BalancePeriodInteractorImpl
import app.domain.catalog.interactor.CatalogAccountChanger
import app.ids.core.feature.transmission.TransactionInteractor
import app.ids.core.feature.transmission.TransactionInteractorImpl
import app.ids.domain.core.interactors.ContractInteractor
import app.ids.domain.core.interactors.ContractInteractorImpl
import app.ids.domain.interactors.account.AccountInteractor
import app.ids.domain.interactors.account.AccountInteractorImpl
import app.ids.domain.interactors.account.gift.GiftButtonInteractor
import app.ids.domain.interactors.account.gift.GiftButtonInteractorImpl
import app.ids.domain.interactors.banner.BannerInteractor
import app.ids.domain.interactors.banner.BannerInteractorImpl
import app.ids.domain.interactors.counters.CountersTransmissionInteractor
import app.ids.domain.interactors.counters.CountersTransmissionInteractorImpl
import app.mobile.core.domain.interactor.auth.AuthInteractor
import app.mobile.core.domain.interactor.auth.AuthInteractorImpl
import app.mobile.core.domain.interactor.catalog.CatalogInteractor
import app.mobile.core.domain.interactor.catalog.CatalogInteractorImpl
import app.payment.register.PaymentInteractor
import app.payment.register.PaymentInteractorImpl
import app.payment.register.PaymentRegisterValidationUseCase
import app.payment.register.PaymentRegisterValidator
import app.push.IntentHandler
import app.push.PushIntentHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The interactors: the screens' use cases over the repositories.
 */
object FeatureModule {

    /**
     * Name of the preferences file; a different name would open a different, empty file.
     */
    private const val ONBOARDING_PREFS = "onboarding"

    fun getFeatureModule(): Module = module {
        single<AccountInteractor> { AccountInteractorImpl(get(), get(), get(), get()) }
        single<BannerInteractor> { BannerInteractorImpl(get(), get()) }
        single<GiftButtonInteractor> { GiftButtonInteractorImpl(get(), get()) }
        single<CountersTransmissionInteractor> { CountersTransmissionInteractorImpl(get()) }
        single<TransactionInteractor> { TransactionInteractorImpl(get(), get()) }
        single<ContractInteractor> { ContractInteractorImpl(get(), get()) }
        single<CatalogInteractor> { CatalogInteractorImpl(get()) }
        // Needs no dependencies, yet a single shared instance is kept for all users.
        single { CatalogAccountChanger() }
        single<BalancePeriodInteractor> { BalancePeriodInteractorImpl() }
        single<PaymentRegisterValidator> { PaymentRegisterValidationUseCase(get(), get(), get()) }
        single<PaymentInteractor> { PaymentInteractorImpl(get(), get(), get(), get(), get()) }
        single<IntentHandler> { PushIntentHandler(get(), get()) }
        // androidContext() throws if Koin was started without an Android context. MODE_PRIVATE
        // keeps the file readable only by this app, and repeated calls with the same name return
        // the same preferences object.
        single<AuthInteractor> {
            AuthInteractorImpl(get(), androidContext().getSharedPreferences(ONBOARDING_PREFS, Context.MODE_PRIVATE))
        }
    }
}
