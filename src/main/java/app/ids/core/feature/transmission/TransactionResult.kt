/*
 * Outcomes of sending meter readings as one sealed hierarchy, so a when over them is exhaustive;
 * the two success objects carry no data, the rest a message, counter id or charge.
 */
package app.ids.core.feature.transmission

sealed class TransactionResult

class MesChargeNeedToAgree(val resultMessage: String, val smCharge: Double?) : TransactionResult()

object MesSuccessResult : TransactionResult()

object MoeSuccessResult : TransactionResult()

class TransactionWarningResult(val message: String) : TransactionResult()

class TransactionConfirmResult(val counterId: Int) : TransactionResult()

class TransactionErrorResult(val message: String) : TransactionResult()

class TransactionRefreshResult(val message: String) : TransactionResult()

class TransactionStatusResult(val message: String) : TransactionResult()
