package app.calvalin.repo

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * UI metadata, loaded once per form or section and then served from memory.
 */
interface UiMetadataCachedRepo {

    fun getUiMetadata(form: String): Single<UiMetadata>

    fun getElements(kdSection: Int): Single<List<Element>>
}
