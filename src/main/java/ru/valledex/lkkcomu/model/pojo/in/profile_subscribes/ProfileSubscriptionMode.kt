package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

/**
 * The channel an update is about; code is the value sent as kd_channel.
 */
enum class ProfileSubscriptionMode(val code: String) {
    EMAIL("email"),
    PHONE("phone"),
    VIBER("viber"),
    WHATSAPP("whatsapp"),
    ANALOG("analog")
}
