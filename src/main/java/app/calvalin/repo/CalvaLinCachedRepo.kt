package app.calvalin.repo

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.CalvaLin

/**
 * UI metadata, loaded once per form or section and then served from memory.
 */
interface CalvaLinCachedRepo {

    fun getCalvaLin(form: String): Single<CalvaLin>

    fun getElements(kdSection: Int): Single<List<Element>>
}
