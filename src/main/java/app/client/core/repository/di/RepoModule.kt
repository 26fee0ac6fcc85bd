/*
 * Builds a Koin module of lazily created singletons. Each definition takes its constructor
 * arguments from get(), so those types must be defined in some module loaded together with this
 * one.
 */
package app.client.core.repository.di

import app.calvalin.repo.UiMetadataCachedRepo
import app.calvalin.repo.UiMetadataCachedRepoImpl
import app.calvalin.source.UiMetadataProvider
import app.calvalin.source.UiMetadataRepoProvider
import app.client.core.util.repository.notification.NotificationRepo
import app.client.core.util.repository.notification.NotificationRepoImpl
import app.ids.data.ranking.RankingRepo
import app.ids.domain.interactors.cache.AccountRepoMapper
import app.ids.domain.interactors.cache.AccountRepoMapperImpl
import app.office.locator.OfficeRepository
import app.office.locator.OfficeRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The caches and repositories every variant shares.
 */
object RepoModule {

    fun getRepoModule(): Module = module {
        single<AccountRepoMapper> { AccountRepoMapperImpl() }
        // Takes two injected arguments; Koin throws when it first resolves this if either type has
        // no definition.
        single<UiMetadataCachedRepo> { UiMetadataCachedRepoImpl(get(), get()) }
        single<UiMetadataProvider> { UiMetadataRepoProvider(get()) }
        // Registered under its concrete class, so callers must ask for RankingRepo itself.
        single { RankingRepo(get()) }
        single<OfficeRepository> { OfficeRepositoryImpl(get()) }
        single<NotificationRepo> { NotificationRepoImpl(get(), get()) }
    }
}
