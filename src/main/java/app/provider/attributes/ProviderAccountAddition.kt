/*
 * Fills the attributes list inherited from CommonAccountAddition with the provider attributes for
 * an account being added.
 */
package app.provider.attributes

import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.model.response.user.CommonAccountAddition

/**
 * Добавление атрибутов ЛС.
 */
internal class ProviderAccountAddition : CommonAccountAddition() {

    /**
     * Заполнить аттрибуты поставщика.
     * @param account Данные добавляемого ЛС.
     * @param provider Поставщик.
     */
    fun fillProviderAttributes(account: AccountToAdd, provider: String?) {
        // Clearing first means repeated calls replace earlier attributes instead of appending to
        // them, leaving exactly three entries.
        attributes.clear()

        attributes.add(Attribute("KD_PROVIDER", provider, 2))
        attributes.add(Attribute("NN_LS", account.accountNumber, 2))
        // boundedType is stored as its toString() text.
        attributes.add(Attribute("KD_LS_OWNER_TYPE", account.boundedType.toString(), 2))
    }
}
