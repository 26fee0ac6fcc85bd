/*
 * Caches UI metadata by form name and section elements by section code, going to the API only on a
 * miss. Single.defer runs the cache lookup at subscription rather than when the Single is built. A
 * Single kept and subscribed again later therefore sees entries stored since.
 */
package app.calvalin.repo

import app.client.core.domain.SessionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata
import java.util.concurrent.ConcurrentHashMap

/**
 * Only successful answers are kept, so a failed load is retried on the next call.
 */
class UiMetadataCachedRepoImpl(
    private val uiMetadataApi: UiMetadataApi,
    private val sessionProvider: SessionProvider
) : UiMetadataCachedRepo {

    /**
     * Concurrent maps, since doOnSuccess may write on whatever thread the API answers on while
     * another call reads.
     */
    private val forms = ConcurrentHashMap<String, UiMetadata>()
    private val sections = ConcurrentHashMap<Int, List<Element>>()

    /**
     * Two overlapping misses for one form both call the API, and the later success overwrites the
     * stored entry.
     */
    override fun getUiMetadata(form: String): Single<UiMetadata> = Single.defer {
        forms[form]?.let { Single.just(it) }
            ?: uiMetadataApi.getUiMetadata(sessionProvider.getSession(), form)
                .doOnSuccess { forms[form] = it }
    }

    /**
     * Only what comes out of BaseResponse.fetchResult reaches the cache; an error it raises stores
     * nothing.
     */
    override fun getElements(kdSection: Int): Single<List<Element>> = Single.defer {
        sections[kdSection]?.let { Single.just(it) }
            ?: uiMetadataApi.getSectionElements(sessionProvider.getSession(), kdSection)
                .compose(BaseResponse.fetchResult())
                .doOnSuccess { sections[kdSection] = it }
    }
}
