package app.ids.domain.interactors.banner

import io.reactivex.Observable
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

interface BannerInteractor {

    /** Loads the account's banners, then emits the list again after each removal. */
    fun fetchAndObserveBannerElements(idService: Int): Observable<List<BannerElement>>

    /** Drops the banner from the account's list and tells the backend; null does nothing. */
    fun removeAddElement(idService: Int, element: BannerElement?)
}
