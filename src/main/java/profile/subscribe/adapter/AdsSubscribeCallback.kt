package profile.subscribe.adapter

/**
 * Reports a requested switch state for the row at position.
 */
interface AdsSubscribeCallback {
    fun onEmailToggled(position: Int, ch: Boolean)
    fun onPhoneToggled(position: Int, ch: Boolean)
    fun onViberToggled(position: Int, ch: Boolean)
    fun onWhatsappToggled(position: Int, ch: Boolean)
}
