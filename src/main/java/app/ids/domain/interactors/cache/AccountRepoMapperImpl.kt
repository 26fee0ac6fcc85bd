/*
 * Each save replaces a volatile field whole, so readers see the old or the new value; accounts
 * with a null number are left out, and for duplicate numbers the last one wins.
 */
package app.ids.domain.interactors.cache

import ru.valledex.lkkcomu.model.pojo.`in`.Account

class AccountRepoMapperImpl : AccountRepoMapper {

    @Volatile private var settings: SystemSettings? = null
    @Volatile private var accounts: Map<String, Account> = emptyMap()

    override fun getSystemSettings(): SystemSettings? = settings

    override fun saveSystemSettings(settings: SystemSettings) {
        this.settings = settings
    }

    override fun getAccount(accountNumber: String): Account? = accounts[accountNumber]

    override fun saveAccounts(accounts: List<Account>) {
        this.accounts = accounts.filter { it.accountNumber != null }.associateBy { it.accountNumber!! }
    }
}
