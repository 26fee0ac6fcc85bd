/*
 * Loads the office list for the Alt provider. The version-tagged request is unwrapped by
 * BaseResponse.fetchResult, and the contacts of the first response wrapper become Office entries
 * marked with Provider.ALT.
 */
package app.account.repository

import app.client.core.altai.domain.office.OfficeRepo
import app.mobile.client.data.ApiVersionProvider
import app.client.core.data.mapping.entity.toOffice
import io.reactivex.Single
import ru.valledex.lkkcomu.altai.data.service.AltOfficeService
import ru.valledex.lkkcomu.data.api.model.response.catalog.OfficesResponseWrapper
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Office

class AltOfficeRepo(
    private val officeService: AltOfficeService,
    private val apiVersionProvider: ApiVersionProvider
) : OfficeRepo {

    override fun getOffices(): Single<List<Office>> {
        return officeService.getAltOffices(apiVersionProvider.version)
            .compose(BaseResponse.fetchResult())
            .map { toOffices(it) }
    }

    companion object {
        /**
         * Reads only the first wrapper. An empty list makes first() throw NoSuchElementException,
         * which inside map reaches the subscriber as the Single's error.
         */
        fun toOffices(responseWrappers: List<OfficesResponseWrapper>): List<Office> =
            responseWrappers.first().contacts.map { it.toOffice(Provider.ALT) }
    }
}
