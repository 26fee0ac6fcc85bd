package app.payment.register

import app.client.core.domain.SessionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.api.service.AltPaymentRedirectService
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Asks the server for the state of the payment a back URL names. The URL's prefix picks the query,
 * its id_payment parameter names the payment, and the first answer's status is the result (empty
 * when the server gives none).
 */
class AltPaymentRedirectResolver(
    private val sessionProvider: SessionProvider,
    private val redirectService: AltPaymentRedirectService
) : PaymentRedirectResolver {

    override fun resolveRedirect(redirect: PaymentRedirect): Single<String> = Single.defer {
        val url = redirect.redirectUrl
        val session = sessionProvider.getSession()
        val idPayment = ID_PAYMENT.find(url)?.groupValues?.get(1).orEmpty()
        when {
            url.startsWith(BACK_URL_S) -> redirectService.altBackUrlS(session, idPayment)
            url.startsWith(BACK_URL_C) -> redirectService.altBackUrlC(session, idPayment)
            url.startsWith(BACK_URL_D) -> redirectService.altBackUrlD(session, idPayment)
            else -> return@defer Single.error<String>(IllegalArgumentException("Not a payment back URL: $url"))
        }
            .compose(BaseResponse.fetchResult())
            .map { it.firstOrNull()?.nmStatus.orEmpty() }
    }

    private companion object {
        const val BACK_URL_S = "altapp://alt_back_url_s"
        const val BACK_URL_C = "altapp://alt_back_url_c"
        const val BACK_URL_D = "altapp://alt_back_url_d"
        val ID_PAYMENT = Regex("""[?&]id_payment=([^&#]*)""")
    }
}
