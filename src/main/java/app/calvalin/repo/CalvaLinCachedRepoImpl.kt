package app.calvalin.repo

import app.client.core.domain.SessionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CalvaLinApi
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.CalvaLin
import java.util.concurrent.ConcurrentHashMap

/**
 * Only successful answers are kept, so a failed load is retried on the next call.
 */
class CalvaLinCachedRepoImpl(
    private val calvaLinApi: CalvaLinApi,
    private val sessionProvider: SessionProvider
) : CalvaLinCachedRepo {

    private val forms = ConcurrentHashMap<String, CalvaLin>()
    private val sections = ConcurrentHashMap<Int, List<Element>>()

    override fun getCalvaLin(form: String): Single<CalvaLin> = Single.defer {
        forms[form]?.let { Single.just(it) }
            ?: calvaLinApi.getCalvaLin(sessionProvider.getSession(), form)
                .doOnSuccess { forms[form] = it }
    }

    override fun getElements(kdSection: Int): Single<List<Element>> = Single.defer {
        sections[kdSection]?.let { Single.just(it) }
            ?: calvaLinApi.getSectionElements(sessionProvider.getSession(), kdSection)
                .compose(BaseResponse.fetchResult())
                .doOnSuccess { sections[kdSection] = it }
    }
}
