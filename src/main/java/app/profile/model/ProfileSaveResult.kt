/*
 * Carries the outcome that changePassword emits: a phone-confirmation flag and a message text.
 */
package app.profile.model

data class ProfileSaveResult(val isNeedToConfirmPhone: Boolean, val resultMessage: String)
