package app.client.core.data.mapping.entity

import ru.valledex.lkkcomu.data.api.model.response.catalog.OfficeContactResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * An office gets a location only when both coordinates are given.
 */
fun OfficeContactResponse.toOffice(provider: Provider): Office = Office(
    name = nmOffice.orEmpty(),
    address = nmAddress,
    phone = nnPhone,
    workTime = nmWorkTime,
    location = if (vlLatitude != null && vlLongitude != null) Location(vlLatitude, vlLongitude) else null,
    provider = provider
)
