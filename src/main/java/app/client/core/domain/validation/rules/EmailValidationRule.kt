package app.client.core.domain.validation.rules

/**
 * validate returns true when the value breaks the rule, i.e. is not an e-mail address.
 */
class EmailValidationRule {

    fun validate(value: CharSequence): Boolean = !EMAIL.matches(value.trim())

    private companion object {
        val EMAIL = Regex("""^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)*\.[A-Za-z]{2,}$""")
    }
}
