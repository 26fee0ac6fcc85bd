/*
 * Builds a Koin module with one scheduler provider, metrics bound to their logging implementation,
 * and the single Router that ConfirmFragment injects.
 */
package app.client.core.util

import app.ids.metrics.AppMetricTools
import app.ids.metrics.LogMetricTools
import app.ids.presentation.base.AppSchedulers
import app.ids.presentation.base.AppSchedulersImpl
import app.mobile.core.domain.interactor.Router
import org.koin.core.module.Module
import org.koin.dsl.module

object UtilsModule {

    fun getUtilsModule(): Module = module {
        single<AppSchedulers> { AppSchedulersImpl() }
        single<AppMetricTools> { LogMetricTools() }
        single { Router() }
    }
}
