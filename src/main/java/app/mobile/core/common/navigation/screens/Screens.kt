/*
 * Screens the Router opens besides its own; the data classes carry their argument and compare by
 * it, while ONBOARDING is a single object instance.
 */
package app.mobile.core.common.navigation.screens

import app.mobile.core.common.ui.base.screen.BaseScreen
import app.mobile.core.feature.ui.services.mapper.ServiceType
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

sealed class OnboardingScreen : BaseScreen() {
    object ONBOARDING : OnboardingScreen()
}

data class PaymentRedirectScreen(val paymentRedirect: PaymentRedirect) : BaseScreen()

data class ServiceScreen(val serviceType: ServiceType) : BaseScreen()

data class WebViewScreen(val url: String) : BaseScreen()
