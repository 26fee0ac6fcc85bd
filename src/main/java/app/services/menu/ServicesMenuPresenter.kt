/*
 * Navigates to a service screen for one of two service kinds, mapping each ServiceKind through
 * ServiceTypeMapper before building the ServiceScreen. Both methods return whatever navigateTo
 * returns.
 */
package app.services.menu

import app.ids.presentation.base.BasePresenter
import app.mobile.core.common.navigation.screens.ServiceScreen
import app.mobile.core.domain.interactor.Router
import app.services.menu.type.ServiceKind
import app.mobile.core.feature.ui.services.mapper.ServiceTypeMapper

class ServicesMenuPresenter(
    private val router: Router
) : BasePresenter() {

    fun openAdsServices() = router.navigateTo(
        ServiceScreen(
            ServiceTypeMapper.toServiceType(ServiceKind.ADS)
        )
    )

    fun openAltServices() = router.navigateTo(
        ServiceScreen(
            ServiceTypeMapper.toServiceType(ServiceKind.ALT)
        )
    )

}
