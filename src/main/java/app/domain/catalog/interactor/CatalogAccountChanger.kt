package app.domain.catalog.interactor

import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount

/**
 * Holds the account the services screens work with; one instance is shared by those screens.
 */
class CatalogAccountChanger {

    var account: CatalogAccount? = null
        private set

    fun changeAccount(account: CatalogAccount?) {
        this.account = account
    }
}
