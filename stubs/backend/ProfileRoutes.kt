// Part of the backend stand-in (see Backend.kt): the Profile routes and their state.
package backend

class ProfileState {
    val attrs = mutableListOf(
        attr(1, "Surname", "VARCHAR", "Ivanov"), attr(2, "Name", "VARCHAR", "Ivan"),
        attr(3, "Birth date", "BIRTHDATE", "12.03.1985"), attr(4, "Pensioner", "INT", "0"),
        attr(EMAIL, "E-mail", "VARCHAR", "ivanov@mail.example"), attr(PHONE, "Phone", "VARCHAR", "+79130000001")
    )
    var emailConfirmed = true
    var phoneConfirmed = false
    val linked = mapOf("ESIA" to "Gosuslugi")
    val passwords = mutableMapOf("" to "Secret12")
    val passwordSettings = mutableMapOf<String, Any?>("nn_min_length" to 8, "nn_max_length" to 32, "pr_digit" to true, "pr_upper_case" to false)
    var mes: MutableList<MutableMap<String, Any?>>? = mutableListOf(
        mesRow(1001, "7701000101", "Barnaul, Lenina st. 1, apt. 5"), mesRow(1002, "7701000202", null)
    )
    val ads = mutableListOf(adRow(1, "Energosbyt", viber = false, whatsapp = false), adRow(2, "Partner bank", true, true))
    val moe = mutableListOf<Map<String, Any?>>()

    fun value(kd: Int) = attrs.first { it["kd_attribute"] == kd }

    private fun attr(kd: Int, name: String, type: String, value: String) = mutableMapOf<String, Any?>(
        "kd_attribute" to kd, "nm_attribute" to name, "nm_attr_data_type" to type, "vl_attribute" to value, "pr_editable" to true)

    private fun mesRow(id: Int, ls: String, address: String?) = mutableMapOf<String, Any?>(
        "id_service" to id, "nn_ls" to ls, "nm_email" to value(EMAIL)["vl_attribute"], "pr_email_subscr" to true,
        "nm_address" to address, "pr_phys_subscr" to false)

    private fun adRow(kd: Int, name: String, viber: Boolean, whatsapp: Boolean) = mutableMapOf<String, Any?>(
        "kd_provider" to kd, "nm_provider" to name, "nm_email" to value(EMAIL)["vl_attribute"],
        "nn_phone" to value(PHONE)["vl_attribute"], "pr_email_subscr" to true, "pr_phone_subscr" to false,
        "pr_viber_subscr" to false, "pr_whatsapp_subscr" to false, "pr_phone_not_available" to false,
        "pr_viber_not_available" to !viber, "pr_whatsapp_not_available" to !whatsapp)
}

private const val EMAIL = 10
private const val PHONE = 11

fun Backend.installProfile() {
    val state = profile
    route("GetProfile") {
        Backend.ok(mapOf(
            "nm_full_name" to "${state.value(1)["vl_attribute"]} ${state.value(2)["vl_attribute"]}",
            "personal_attrs" to state.attrs.filter { (it["kd_attribute"] as Int) < EMAIL },
            "email" to state.value(EMAIL), "phone" to state.value(PHONE), "attrs" to state.attrs,
            "confirmation" to mapOf("pr_email_confirmed" to state.emailConfirmed, "pr_phone_confirmed" to state.phoneConfirmed),
            "linked_systems" to state.linked.map { mapOf("kd_system" to it.key, "nm_system" to it.value) },
            "psw_set_check" to (state.linked.keys + "").map { mapOf("kd_system" to it, "pr_psw_set" to (it in state.passwords)) }
        ))
    }
    route("SetProfileAttributes") { call ->
        val changed = state.attrs.filter { it["kd_attribute"].toString() in call.fields }
        if (changed.any { it["pr_editable"] != true }) return@route Backend.error("Not editable")
        changed.forEach {
            it["vl_attribute"] = call[it["kd_attribute"].toString()]
            if (it["kd_attribute"] == EMAIL) state.emailConfirmed = false
        }
        Backend.ok(changed)
    }
    route("GetAltPdSubscrStatus") { Backend.ok(state.mes) }
    route("SetLsSubscr") { call ->
        val row = state.mes?.firstOrNull { it["id_service"] == call.int("id_service") }
        val channel = call["kd_channel"]
        if (row == null || channel == "analog" && row["nm_address"] == null) Backend.error("Not allowed")
        else {
            row["pr_email_subscr"] = channel == "email"
            row["pr_phys_subscr"] = channel == "analog"
            Backend.ok(state.mes)
        }
    }
    route("GetLsSubscrEmail") { call ->
        Backend.ok(state.mes.orEmpty().filter { it["id_service"] == call.int("id_service") }
            .map { mapOf("id_service" to it["id_service"], "nm_email" to it["nm_email"], "pr_active" to it["pr_email_subscr"]) })
    }
    route("GetAdsSubscr") { Backend.ok(state.ads) }
    route("SetAdsSubscr") { call ->
        val row = state.ads.firstOrNull { it["kd_provider"] == call.int("kd_provider") }
        val channel = call["kd_channel"]
        if (row == null || row["pr_${channel}_not_available"] == true) Backend.error("Not available")
        else Backend.ok(state.ads.also { row["pr_${channel}_subscr"] = call["pr_subscr"] == "true" })
    }
    route("GetMoeSubscr") { Backend.ok(state.moe) }
    route("GetPasswordSettings") { state.passwordSettings }
    route("ChangePassword") { call ->
        val system = call["kd_system"].orEmpty()
        if (state.passwords[system] != call["old_password"]) Backend.error("The old password is wrong")
        else setPassword(state, system, call["new_password"])
    }
    route("SetPassword") { call ->
        val system = call["kd_system"].orEmpty()
        if (system in state.passwords) Backend.error("Already set") else setPassword(state, system, call["new_password"])
    }
}

private fun setPassword(state: ProfileState, system: String, password: String?) =
    if (password.isNullOrEmpty()) Backend.error("The password is empty")
    else {
        state.passwords[system] = password
        Backend.result("The password is saved", "pr_need_confirm_phone" to !state.phoneConfirmed)
    }
