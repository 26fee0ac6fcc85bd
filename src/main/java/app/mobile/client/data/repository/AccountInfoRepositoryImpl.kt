package app.mobile.client.data.repository

import app.account.info.AccountInfoRepository
import app.client.core.model.AccountRepo
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * Loads the form metadata of the account information screen; each variant supplies the data
 * loaders for its backend.
 */
abstract class AccountInfoRepositoryImpl(
        private val metaDataApi: UiMetadataApi,
        private val accountRepo: AccountRepo
) : AccountInfoRepository {

    override fun getTariffHistoryMetadata(): Single<UiMetadata> =
            Single.defer { metaDataApi.getUiMetadata(accountRepo.session, TARIFF_HISTORY_FORM) }

    private companion object {
        const val TARIFF_HISTORY_FORM = "TariffHistory"
    }
}
