package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.domain.entity.common.Provider
import java.util.Date

/**
 * Which ordered services to load: those of the provider and/or account, requested between
 * dtStart and dtEnd.
 */
data class OrderedServiceFilter(
    val provider: Provider?,
    val accountNumber: String?,
    val dtStart: Date,
    val dtEnd: Date
)
