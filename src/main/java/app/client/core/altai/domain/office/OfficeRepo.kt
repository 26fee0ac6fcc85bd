/*
 * Supplies the list of offices as a single asynchronous result.
 */
package app.client.core.altai.domain.office

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.office.Office

interface OfficeRepo {
    fun getOffices(): Single<List<Office>>
}
