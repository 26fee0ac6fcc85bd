/*
 * Registers the screens' view models with Koin's viewModel DSL. Each is created per
 * ViewModelStoreOwner and survives configuration changes there. Dependencies come from get() by
 * type, and screen-specific values come from the parameters passed at injection.
 */
package app.client.core.di.screen

import accountinfo.ui.AccountInfoViewModel
import app.account.main.AccountMainPresenter
import app.brilevo.BrileVoViewModel
import app.core.feature.office.OfficeViewModel
import app.counter.transmission.TransmissionPresenter
import app.ids.presentation.features.contracts.ui.contract.details.ContractDetailsViewModel
import app.jalbetia.OrderedServicesPresenter
import app.mobile.core.domain.interactor.push.PushNotificationInteractor
import app.mobile.core.domain.provider.OfficialSitesProvider
import app.onboarding.AuthElementsViewModel
import app.payment.PaymentRedirectHandler
import app.payment.PaymentViewModel
import app.services.menu.ServicesMenuPresenter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models of the screens; screen arguments come as Koin parameters.
 */
object ScreenModule {

    fun getScreenModule(): Module = module {
        viewModel { params ->
            AccountMainPresenter(params.get(), params.get(), get(), get(), get(), get(), get(), get(), get())
        }
        viewModel { AccountInfoViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { TransmissionPresenter(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { params -> ContractDetailsViewModel(params.get(), get(), get(), get()) }
        // getOrNull gives null when no String parameter is passed, so the handler can be created
        // without one.
        viewModel { params -> PaymentRedirectHandler(params.getOrNull(String::class), get(), get(), get()) }
        viewModel { PaymentViewModel(get(), get(), get(), get()) }
        viewModel { OfficeViewModel(get(), get()) }
        viewModel { ServicesMenuPresenter(get()) }
        viewModel { BrileVoViewModel(get(), get()) }
        viewModel { OrderedServicesPresenter(get(), get(), get(), get(), get()) }
        // Neither interface declares a member yet, so there is nothing to implement.
        viewModel {
            // Each creation gets its own anonymous instances of these two interfaces; nothing from
            // the graph is injected for them.
            AuthElementsViewModel(androidApplication(), get(), object : PushNotificationInteractor {}, get(), get(),
                object : OfficialSitesProvider {})
        }
    }
}
