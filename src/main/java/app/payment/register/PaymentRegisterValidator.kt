/*
 * Types the registration validator as a use case taking PaymentRegisterParams and returning a
 * Completable.
 */
package app.payment.register

import app.client.core.domain.UseCase
import io.reactivex.Completable

interface PaymentRegisterValidator : UseCase<PaymentRegisterParams, Completable>
