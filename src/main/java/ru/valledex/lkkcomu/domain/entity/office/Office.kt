/*
 * Office entries with optional coordinates, and call-centre phones, each tied to a Provider.
 */
package ru.valledex.lkkcomu.domain.entity.office

import ru.valledex.lkkcomu.domain.entity.common.Provider

data class Location(val latitude: Double, val longitude: Double)

/**
 * Only name and provider are non-null.
 */
data class Office(
    val name: String,
    val address: String?,
    val phone: String?,
    val workTime: String?,
    val location: Location?,
    val provider: Provider
)

data class CallCenterContact(val phone: String, val provider: Provider)
