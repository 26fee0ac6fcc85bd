package ru.valledex.lkkcomu.data.api.model.response.user

import ru.valledex.lkkcomu.data.api.model.response.Attribute

/**
 * The body of an add-account request: the session and the attributes that identify the account.
 */
open class CommonAccountAddition {

    private var session: String = ""

    val attributes: MutableList<Attribute> = mutableListOf()

    fun setSession(session: String) {
        this.session = session
    }

    /** The form fields: the session and each attribute value under its name. */
    fun toQueryMap(): HashMap<String, String> = HashMap<String, String>().apply {
        put("session", session)
        attributes.forEach { put(it.name, it.value.orEmpty()) }
    }
}
