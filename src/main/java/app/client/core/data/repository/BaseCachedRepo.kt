package app.client.core.data.repository

import app.calvalin.repo.UiMetadataCachedRepo
import app.client.core.domain.repository.PaymentRepository
import app.payment.register.PaymentAddress
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * A payment repository whose screen elements come from the cached UI metadata; the variant
 * supplies the payment calls.
 */
abstract class BaseCachedRepo(private val uiMetadataCachedRepo: UiMetadataCachedRepo) : PaymentRepository {

    abstract fun getPaymentAddress(): Single<PaymentAddress>

    override fun getPayAddress(): Single<PaymentAddress> = getPaymentAddress()

    override fun getSectionElements(kdSection: Int): Single<List<Element>> =
        uiMetadataCachedRepo.getElements(kdSection)
}
