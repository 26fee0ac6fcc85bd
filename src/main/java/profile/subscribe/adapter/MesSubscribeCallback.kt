/*
 * Receives messaging subscription checkbox changes: the row position and the requested checked
 * state.
 */
package profile.subscribe.adapter

interface MesSubscribeCallback {
    fun onAnalogToggled(position: Int, checked: Boolean)
    fun onEmailToggled(position: Int, checked: Boolean)
}
