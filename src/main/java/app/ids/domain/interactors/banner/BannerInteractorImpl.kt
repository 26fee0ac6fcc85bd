/*
 * Banners are held per idService in BehaviorSubjects made on first use; a fetch pushes the loaded
 * list in and a removal pushes the list without the element.
 */
package app.ids.domain.interactors.banner

import app.client.core.domain.SessionProvider
import app.ids.common.log.logError
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the banners of each account; removing one updates every observer of that account.
 */
class BannerInteractorImpl(
    private val lkkApi: LkkApi,
    private val sessionProvider: SessionProvider
) : BannerInteractor {

    private val banners = ConcurrentHashMap<Int, BehaviorSubject<List<BannerElement>>>()

    override fun fetchAndObserveBannerElements(idService: Int): Observable<List<BannerElement>> =
        Single.defer { lkkApi.getBanners(sessionProvider.getSession(), idService) }
            .compose(BaseResponse.fetchResult())
            .flatMapObservable { list ->
                subject(idService).apply { onNext(list) }.hide()
            }

    override fun removeAddElement(idService: Int, element: BannerElement?) {
        if (element == null) return
        val subject = subject(idService)
        // Before any fetch the subject holds no value and nothing is emitted; minus drops only the
        // first equal element.
        subject.value?.let { list -> subject.onNext(list - element) }
        // A failure of the backend call is only logged; the banner stays removed locally.
        lkkApi.hideBanner(sessionProvider.getSession(), idService, element.idElement)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.logError() })
    }

    private fun subject(idService: Int): BehaviorSubject<List<BannerElement>> =
        banners.getOrPut(idService) { BehaviorSubject.create() }
}
