package app.mobile.core.feature.ui.services.mapper

import app.services.menu.type.ServiceKind

/**
 * The provider whose services catalogue a service screen shows.
 */
enum class ServiceType {
    ADS_SERVICES,
    ALT_SERVICES
}

object ServiceTypeMapper {

    fun toServiceType(kind: ServiceKind): ServiceType = when (kind) {
        ServiceKind.ADS -> ServiceType.ADS_SERVICES
        ServiceKind.ALT -> ServiceType.ALT_SERVICES
    }
}
