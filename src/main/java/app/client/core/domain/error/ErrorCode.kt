/*
 * Codes for failed payment field checks and MOE transaction states.
 */
package app.client.core.domain.error

enum class ErrorCode {
    PAYMENT_PHONE,
    PAYMENT_EMAIL,
    PAYMENT_SUM,
    MOE_UN_COMPLETE_TRANSACTION,
    MOE_EMPTY_TRANSACTION
}
