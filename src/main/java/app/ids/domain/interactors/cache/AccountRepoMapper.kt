package app.ids.domain.interactors.cache

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The in-memory cache of the accounts and system settings last loaded from the backend.
 */
interface AccountRepoMapper {

    /** Null until the settings have been loaded once. */
    fun getSystemSettings(): SystemSettings?

    fun saveSystemSettings(settings: SystemSettings)

    fun getAccount(accountNumber: String): Account?

    /** Replaces the cached accounts with the given ones. */
    fun saveAccounts(accounts: List<Account>)
}
