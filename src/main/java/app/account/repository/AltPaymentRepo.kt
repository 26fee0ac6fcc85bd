/*
 * Registers payments and reads the payer's contact address through the Alt API, sending the
 * current session from sessionProvider on each call. Both methods build their result from the
 * first datum of the response and fall back to empty strings when it is missing.
 */
package app.account.repository

import app.client.core.data.repository.BaseCachedRepo
import app.client.core.domain.SessionProvider
import app.calvalin.repo.UiMetadataCachedRepo
import app.payment.register.PaymentAddress
import app.payment.register.PaymentRegisterParams
import app.payment.register.PaymentRegisterResult
import app.client.core.domain.rx.flatMapExampleSuccess
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.api.service.AltLkkApi

class AltPaymentRepo(private val sessionProvider: SessionProvider,
                     uiMetadataCachedRepo: UiMetadataCachedRepo,
                     private val altLkkApi: AltLkkApi) :
        BaseCachedRepo(uiMetadataCachedRepo) {

    /**
     * idService is sent as text, and a missing email or phone is sent as an empty string. If data
     * is null or empty, the result is PaymentRegisterResult with payLink "", so callers get an
     * empty link rather than an error.
     */
    override fun registerPayment(idService: Int, kdProvider: String, params: PaymentRegisterParams): Single<PaymentRegisterResult> =
            altLkkApi.altPayment(sessionProvider.getSession(), idService.toString(), kdProvider, params.smTotal, params.email.orEmpty(), params.phone.orEmpty())
                    .flatMapExampleSuccess()
                    .map { example ->
                        example.data?.firstOrNull()?.let { datum ->
                            PaymentRegisterResult(
                                    payLink = datum.payLinkMes.orEmpty()
                            )
                        } ?: PaymentRegisterResult(payLink = "")
                    }

    /**
     * Uses the same fallback as registerPayment: no datum gives PaymentAddress("", ""), and a null
     * email or phone on its own becomes "".
     */
    override fun getPaymentAddress(): Single<PaymentAddress> =
            altLkkApi.getAltPayAddress(sessionProvider.getSession())
                    .flatMapExampleSuccess()
                    .map { example ->
                        example.data?.firstOrNull()?.let { datum ->
                            PaymentAddress(
                                    email = datum.nmEmail.orEmpty(),
                                    phone = datum.nnPhone.orEmpty()
                            )
                        } ?: PaymentAddress("", "")
                    }
}
