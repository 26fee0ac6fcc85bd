/*
 * Builds a Koin module in which every binding is a single, so each interface resolves to one
 * shared instance once first requested. Each get() resolves a constructor argument by the type
 * expected at that position. Those types must be declared in this module or another loaded one, or
 * resolution fails when the binding is first requested.
 */
package app.altai.di

import app.account.info.AccountInfoRepository
import app.account.repository.AltAccountRepo
import app.account.repository.AltCountersRepository
import app.account.repository.AltLkkAccountRepository
import app.account.repository.AltOfficeRepo
import app.account.repository.AltPaymentRepo
import app.account.repository.AltProfileSubscribesRepo
import app.account.repository.AltStatsRepo
import app.account.repository.StubCatalogRepository
import app.client.core.altai.domain.office.OfficeRepo
import app.client.core.domain.repository.PaymentRepository
import app.client.core.domain.repository.PromoEventsRepository
import app.client.core.model.AccountRepo
import app.mobile.client.domain.catalog.CatalogRepository
import app.mobile.client.domain.repository.counter.CountersRepository
import app.payment.promo.AltPromoEventsRepo
import app.payment.register.AltPaymentHintProvider
import app.payment.register.AltPaymentRedirectResolver
import app.payment.register.PaymentHintProvider
import app.payment.register.PaymentRedirectResolver
import app.profile.model.ProfileRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.valledex.lkkcomu.model.utils.StatsRepository

/**
 * The repositories of the "alt" backend, bound to the interfaces the rest of the app uses.
 */
object AltDiModule {

    /**
     * Each call builds a new Module object with the same eleven bindings.
     */
    fun getAltModule(): Module = module {
        // Seven constructor arguments, each looked up by the type AltAccountRepo expects at that
        // position.
        single<AccountRepo> { AltAccountRepo(get(), get(), get(), get(), get(), get(), get()) }
        single<CountersRepository> { AltCountersRepository(get(), get(), get(), get()) }
        single<AccountInfoRepository> { AltLkkAccountRepository(get(), get(), get()) }
        single<OfficeRepo> { AltOfficeRepo(get(), get()) }
        single<PaymentRepository> { AltPaymentRepo(get(), get(), get()) }
        single<ProfileRepository> { AltProfileSubscribesRepo(get(), get(), get(), get(), get(), get(), get()) }
        single<StatsRepository> { AltStatsRepo(get()) }
        // CatalogRepository is served by StubCatalogRepository.
        single<CatalogRepository> { StubCatalogRepository(get(), get(), get()) }
        single<PromoEventsRepository> { AltPromoEventsRepo(get(), get()) }
        // The only binding here built without any dependency from the graph.
        single<PaymentHintProvider> { AltPaymentHintProvider() }
        single<PaymentRedirectResolver> { AltPaymentRedirectResolver(get(), get()) }
    }
}
