/*
 * In its constructor, subscribes to three repository streams and copies each value into LiveData
 * on the UI scheduler, passing every subscription to addDisposable. Any error is only logged, so
 * that LiveData keeps its last value.
 */
package app.core.feature.office

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ids.common.log.logError
import app.ids.presentation.base.AppSchedulers
import app.ids.presentation.base.BasePresenter
import app.office.locator.OfficeRepository
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Publishes the offices of the repository's provider, the user's location and, once the offices
 * are fetched, the call-centre contacts.
 */
class OfficeViewModel(
    private val officeRepository: OfficeRepository,
    private val schedulers: AppSchedulers
) : BasePresenter() {

    private val elementsData = MutableLiveData<List<Office>?>()
    private val locationData = MutableLiveData<Location?>()
    private val callCenterContactsData = MutableLiveData<List<CallCenterContact>>()

    val elements: LiveData<List<Office>?> get() = elementsData
    val location: LiveData<Location?> get() = locationData
    val callCenterContacts: LiveData<List<CallCenterContact>> get() = callCenterContactsData

    init {
        // Has no subscribeOn, so it subscribes on the thread that creates the view model.
        addDisposable(officeRepository.offices
            .observeOn(schedulers.ui())
            .subscribe({ elementsData.value = it }, { it.logError() }))
        addDisposable(officeRepository.location
            .observeOn(schedulers.ui())
            .subscribe({ locationData.value = it }, { it.logError() }))
        // subscribeOn moves both the fetch and the contacts read to the io scheduler. If the fetch
        // fails, the contacts are never read and only the error is logged.
        addDisposable(officeRepository.fetchProviderInfo(officeRepository.provider)
            .andThen(officeRepository.callCenterContacts)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ callCenterContactsData.value = it }, { it.logError() }))
    }

    /**
     * The location LiveData changes only when the repository's location stream emits the new
     * value.
     */
    fun updateLocation(location: Location?) = officeRepository.setLocation(location)
}
