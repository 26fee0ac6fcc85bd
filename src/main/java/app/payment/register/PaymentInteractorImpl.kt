/*
 * Combines repository calls into the payment screen's data and the payment registration flow, all
 * as RxJava streams. Loading runs four sources and merges them into one PaymentUiElements.
 * Registering runs the validator first and only then asks the payment repository to register. Both
 * flows use the account emitted by accountToActSingle and also read accountToAct synchronously,
 * which happens when the stream is built or when the chain reaches that step.
 */
package app.payment.register

import app.client.core.model.AccountRepo
import app.ids.OptionalMetadata as Optional
import app.promo.mapper.PromoEventMapper as PromoEventsResponseOptionalToPromoEventsUiMapper
import app.client.core.domain.repository.PaymentRepository
import app.client.core.domain.repository.PromoEventsRepository
import app.ids.toOptional
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

class PaymentInteractorImpl(
    private val hintProvider: PaymentHintProvider,
    private val paymentRepository: PaymentRepository,
    private val userAccountRepo: AccountRepo,
    private val paymentsPromoRepo: PromoEventsRepository,
    private val paymentRegisterValidationUseCase: PaymentRegisterValidator
) : PaymentInteractor {

    override fun loadPaymentScreen(): Single<PaymentUiElements> {
        val paymentElements = paymentRepository.getSectionElements(hintProvider.KD_SECTION)
        val accountToAct = userAccountRepo.accountToActSingle
        val paymentAddress = paymentRepository.getPayAddress()
        // The promo request is built only when the hint provider supports promo actions. Otherwise
        // an empty optional is passed, so the zip still receives four values.
        val promoSnapshot = if (hintProvider.supportsPromoActions()) {
            paymentsPromoRepo.getPromoEvents(userAccountRepo.accountToAct.idService).toOptional()
        } else {
            Single.just(Optional.empty())
        }
        // zip emits once all four sources have succeeded and fails as a whole if any of them
        // errors. In the combiner, a balance of -150.5 becomes PaymentBalance("150.5", 150.5),
        // while 20 or 0 gives PaymentBalance("0.0", 0.0).
        return Single
            .zip(
                paymentElements,
                accountToAct,
                paymentAddress,
                promoSnapshot,
                { elements, account, address, promo ->
                    PaymentUiElements(
                        elements = elements,
                        account = account,
                        // A negative balance is a debt and is shown as a positive amount; otherwise 0
                        balance = (account.balance.takeIf { balance -> balance < 0 }
                            ?.let { abs(it.toDouble()) }
                            ?: 0.0)
                            .let { PaymentBalance(it.toString(), it) },
                        address = address,
                        promoEvents = PromoEventsResponseOptionalToPromoEventsUiMapper()
                            .mapPromoEvents(promoEventsResponse = promo, elements = elements)
                    )
                }
            ).subscribeOn(Schedulers.io())
    }

    /**
     * Validation runs first, and a DataValidationException from it ends the chain before the
     * account is fetched or any registration request is made. After that, the service id comes
     * from accountToAct and the provider code from the account that accountToActSingle emits.
     */
    override fun registerPayment(params: PaymentRegisterParams): Single<PaymentRegisterResult> {
        return paymentRegisterValidationUseCase
            .execute(params)
            .subscribeOn(Schedulers.io())
            .andThen(userAccountRepo.accountToActSingle)
            .flatMap { account ->
                paymentRepository.registerPayment(
                    userAccountRepo.accountToAct.idService,
                    account.kdProvider.toString(),
                    params
                )
            }
    }

    /**
     * Applies the promo event for the current account's service id. No scheduler is set here, so
     * the subscriber's thread is used.
     */
    override fun applyPromo(promoEventId: String): Completable {
        return paymentsPromoRepo.applyPromo(promoEventId, userAccountRepo.accountToAct.idService)
    }
}
