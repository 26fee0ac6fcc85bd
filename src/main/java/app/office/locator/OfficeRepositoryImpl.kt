package app.office.locator

import app.client.core.altai.domain.office.OfficeRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * Keeps the offices of the last fetched provider and the user's location; both are replayed to
 * new subscribers. RxJava cannot emit null, so setLocation(null) leaves the last location.
 */
class OfficeRepositoryImpl(private val officeRepo: OfficeRepo) : OfficeRepository {

    private val locationSubject = BehaviorSubject.create<Location>()
    private val officesSubject = BehaviorSubject.create<List<Office>>()

    override var provider: Provider = Provider.ALT
        private set

    override val location: Observable<Location?> get() = locationSubject.map { it }

    override val offices: Observable<List<Office>> get() = officesSubject.hide()

    /**
     * The distinct office phones of the fetched offices; waits for the first fetch.
     */
    override val callCenterContacts: Single<List<CallCenterContact>>
        get() = officesSubject.firstOrError().map { offices ->
            offices.mapNotNull { office -> office.phone?.takeIf { it.isNotBlank() }?.let { CallCenterContact(it, office.provider) } }
                .distinct()
        }

    override fun setLocation(location: Location?) {
        location?.let(locationSubject::onNext)
    }

    override fun fetchProviderInfo(provider: Provider): Completable =
        officeRepo.getOffices()
            .doOnSuccess {
                this.provider = provider
                officesSubject.onNext(it)
            }
            .ignoreElement()
}
