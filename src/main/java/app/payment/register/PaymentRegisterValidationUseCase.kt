/*
 * Validates payment registration input and reports the first problem found as a
 * DataValidationException carrying a resource message and an error code. The checks run in a fixed
 * order: blank chosen phone, blank chosen email, phone rule, email rule, then the sum, so each
 * call reports at most one error.
 */
package app.payment.register

import app.client.core.domain.error.ErrorCode
import app.client.core.domain.resources.PaymentResources
import app.client.core.domain.validation.rules.EmailValidationRule
import app.client.core.domain.validation.rules.PhoneValidationRule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PaymentRegisterValidationUseCase(
    private val paymentResources: PaymentResources,
    private val phoneValidationRule: PhoneValidationRule,
    private val emailValidationRule: EmailValidationRule
) : PaymentRegisterValidator {

    /**
     * defer builds the result at subscription time, so params are read then and not when execute
     * is called. For example, phone "" with email null fails with emptyPhoneMessage and
     * PAYMENT_PHONE before the sum is examined. When both are null, the contact checks all pass
     * and only the sum is tested.
     */
    override fun execute(params: PaymentRegisterParams): Completable {
        return Completable
            .defer {
                val email = params.email
                val phone = params.phone
                val paySum = params.smTotal

                when {
                    isPhoneChosenAndBlank(phone, email) -> getCompletableError(
                        paymentResources.emptyPhoneMessage, ErrorCode.PAYMENT_PHONE
                    )

                    isEmailChosenAndBlank(phone, email) -> getCompletableError(
                        paymentResources.emptyEmailMessage, ErrorCode.PAYMENT_EMAIL
                    )

                    isPhoneChosenAndNotValid(phone) -> getCompletableError(
                        paymentResources.wrongPhoneMessage, ErrorCode.PAYMENT_PHONE
                    )

                    isEmailChosenAndNotValid(email) -> getCompletableError(
                        paymentResources.wrongEmailMessage, ErrorCode.PAYMENT_EMAIL
                    )

                    isPaySumNotValid(paySum) -> getCompletableError(
                        paymentResources.invalidPaymentSum, ErrorCode.PAYMENT_SUM
                    )

                    else -> Completable.complete()
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Wraps the message and code in a DataValidationException emitted as the Completable's error.
     */
    private fun getCompletableError(errorMessage: String, errorType: ErrorCode): Completable {
        return Completable.error(DataValidationException(errorMessage, errorType))
    }

    /**
     * The email counts as chosen only when phone is null, so with both set neither blank check
     * applies.
     */
    private fun isEmailChosenAndBlank(phone: CharSequence?, email: CharSequence?) =
        phone == null && email != null && email.isBlank()

    /**
     * Empty strings never reach the rule, and this check is true whenever the rule's validate
     * returns true.
     */
    private fun isEmailChosenAndNotValid(email: CharSequence?) =
        email != null && email.isNotEmpty() && emailValidationRule.validate(email)

    /**
     * A blank sum passes this check. A non-numeric sum is read as 0 and fails, as do "0" and "-5",
     * while "12.5" passes.
     */
    private fun isPaySumNotValid(paySum: String) =
        paySum.isNotBlank() && (paySum.toDoubleOrNull() ?: 0.0) <= 0

    private fun isPhoneChosenAndBlank(phone: CharSequence?, email: CharSequence?) =
        email == null && phone != null && phone.isBlank()

    private fun isPhoneChosenAndNotValid(phone: CharSequence?) =
        phone != null && phone.isNotEmpty() && phoneValidationRule.validate(phone)
}
