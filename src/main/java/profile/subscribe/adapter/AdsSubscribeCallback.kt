/*
 * Receives ads subscription switch changes: the row position and the requested checked state.
 */
package profile.subscribe.adapter

interface AdsSubscribeCallback {
    fun onEmailToggled(position: Int, checked: Boolean)
    fun onPhoneToggled(position: Int, checked: Boolean)
    fun onViberToggled(position: Int, checked: Boolean)
    fun onWhatsappToggled(position: Int, checked: Boolean)
}
