package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * The account whose services the catalogue shows.
 */
data class CatalogAccount(val provider: Provider?, val accountNumber: String?)
