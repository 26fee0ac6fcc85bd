/*
 * Declares a repository contract that exposes the current location as an observable stream, a
 * provider, call-center contacts and offices. It also has a setter for the location and a
 * completable fetch of provider info.
 */
package app.office.locator

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

interface OfficeRepository {

    val location: Observable<Location?>
    val provider: Provider
    val callCenterContacts: Single<List<CallCenterContact>>
    val offices: Observable<List<Office>>

    fun setLocation(location: Location?)
    fun fetchProviderInfo(provider: Provider): Completable

}
