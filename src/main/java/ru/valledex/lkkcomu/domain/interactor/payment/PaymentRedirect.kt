package ru.valledex.lkkcomu.domain.interactor.payment

import ru.valledex.lkkcomu.domain.entity.common.Provider
import java.io.Serializable

/**
 * A back URL the pay page redirected to, and the provider whose service resolves it.
 */
data class PaymentRedirect(val redirectUrl: String, val provider: Provider) : Serializable
