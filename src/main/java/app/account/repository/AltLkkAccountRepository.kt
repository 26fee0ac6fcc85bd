/*
 * Supplies per-account data from altLkkApi, while the metadata work stays with
 * AccountInfoRepositoryImpl. Each implemented call passes accountRepo's current session and the
 * account's vlProviderCleared to the API and returns its Single as is. Nothing here caches, maps
 * or handles errors, so API failures reach the subscriber unchanged.
 */
package app.account.repository

import com.google.gson.JsonObject

import io.reactivex.Single

import app.mobile.client.data.repository.AccountInfoRepositoryImpl
import app.account.info.AccountInfoRepository
import app.client.core.model.AccountRepo

import ru.valledex.lkkcomu.altai.data.api.service.AltLkkApi
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample

/**
 * Репозиторий данных по ЛС.
 */
internal class AltLkkAccountRepository(
        metaDataApi: UiMetadataApi,
        private val altLkkApi: AltLkkApi,
        private val accountRepo: AccountRepo
) : AccountInfoRepositoryImpl(metaDataApi, accountRepo), AccountInfoRepository {

    /**
     * The session is read from accountRepo on every call, not captured at construction, so a
     * session change applies to the next request. The JsonObject from altLkkApi is returned without
     * mapping.
     */
    override fun getMesAccountInfo(account: Account): Single<JsonObject> {
        return altLkkApi.getMesAccountInfoRaw(
                accountRepo.session,
                account.vlProviderCleared)
    }

    override fun getTkoAccountInfo(account: Account): Single<JsonObject> {
        return TODO("Not yet implemented")
    }

    override fun getMoeAccountInfo(account: Account): Single<JsonObject> {
        return TODO("Not yet implemented")
    }

    /**
     * Unlike the raw JsonObject calls, this returns the typed MesTariffHistoryExample that
     * altLkkApi produces. The session is read when the method is called, so a Single subscribed
     * later still uses the session from when it was built.
     */
    override fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample> {
        return altLkkApi.getMesTariffHistory(
                accountRepo.session,
                account.vlProviderCleared)
    }

    /**
     * The raw JsonObject is returned unmapped.
     */
    override fun getPrivilege(account: Account): Single<JsonObject> {
        return altLkkApi.getPrivilegeRaw(
                accountRepo.session,
                account.vlProviderCleared)
    }

    override fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample> {
        return TODO("Not yet implemented")
    }

    override fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample> {
        return TODO("Not yet implemented")
    }
}
