package app.client.core.domain.validation.rules

/**
 * validate returns true when the value breaks the rule. A phone is ten digits, optionally after
 * +7, 7 or 8; spaces, dashes and brackets are ignored.
 */
class PhoneValidationRule {

    fun validate(value: CharSequence): Boolean =
        !PHONE.matches(value.toString().replace(SEPARATORS, ""))

    private companion object {
        val SEPARATORS = Regex("""[\s()-]""")
        val PHONE = Regex("""^(\+7|7|8)?\d{10}$""")
    }
}
