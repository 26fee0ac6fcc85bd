/*
 * Serves account data for the Alt provider by combining its own Alt API calls with the shared base
 * repository. Balance requests go through altLkkApi. Attribute loading and account addition go
 * through lkkApi, handed to BaseAccountRepo. The attributes response yields a default provider,
 * which buildAccountQueryMap turns into the query used to add an account. Attribute requests carry
 * the API version from apiVersionProvider.
 */
package app.account.repository

import app.provider.attributes.ProviderAccountAddition
import app.mobile.client.data.ApiVersionProvider
import app.client.core.data.mapping.account.AccountUiConfig
import app.client.core.data.repository.BaseAccountRepo
import app.client.core.domain.SessionProvider
import app.ids.domain.interactors.cache.AccountRepoMapper
import app.client.core.model.AccountRepo
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.altai.data.api.service.AltLkkApi
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class AltAccountRepo(
    private val altLkkApi: AltLkkApi,
    uiMetadataApi: UiMetadataApi,
    sessionProvider: SessionProvider,
    accountRepoMapper: AccountRepoMapper,
    lkkApi: LkkApi,
    accountUiConfig: AccountUiConfig,
    private val apiVersionProvider: ApiVersionProvider
) : BaseAccountRepo(uiMetadataApi, sessionProvider, accountRepoMapper, lkkApi, accountUiConfig),
    AccountRepo {

    /**
     * fromCallable defers getAccountVlProvider until subscription, so an exception it throws
     * reaches the subscriber as an error instead of escaping this call. Its result becomes the
     * second argument to mesBalance, next to the session value.
     */
    override fun getMesOutput(account: Account): Single<MesOutput> =
        Single.fromCallable { getAccountVlProvider(account) }
            .flatMap { altLkkApi.mesBalance(session, it) }

    override fun getTkoOutput(session: String, vlArrtribute: String): Single<TkoOutput> = TODO("Not yet implemented")

    override fun getMoeOutput(session: String, vlArrtribute: String): Single<MoeOutput> = TODO("Not yet implemented")

    override fun getTkoOutputForAccount(account: Account?): Single<TkoOutput> = TODO("Not yet implemented")

    /**
     * The emitted Example is the addAccount response, not the attributes response. The attributes
     * are used only to choose the default provider through getDefaultProvider.
     */
    override fun getAccountAttributes(): Single<Example> = lkkApi.getLSAttributes(apiVersionProvider.version).flatMap { addAccountFromExample(it) }

    override fun getMoeOutputForAccount(account: Account): Single<MoeOutput> = TODO("Not yet implemented")

    override fun mesBalance(session: String, vlArrtribute: String): Single<MesOutput> =
        altLkkApi.mesBalance(session, vlArrtribute)

    /**
     * Builds the addition query from the default provider in the attributes response and sends it
     * to lkkApi.addAccount, whose response becomes the result of getAccountAttributes.
     */
    private fun addAccountFromExample(example: Example): SingleSource<Example> =
        lkkApi.addAccount(
            buildAccountQueryMap(getDefaultProvider(example))
        )

    fun buildAccountQueryMap(provider: String): HashMap<String, String> {
        val providerAccountAddition = ProviderAccountAddition().apply {
            // The session is set before the provider attributes are filled and before the map is
            // built, so the returned query includes it.
            setSession(sessionProvider.getSession())
        }
        providerAccountAddition.fillProviderAttributes(
            getAccountToAdd(),
            provider
        )
        return getAccountAdditionQueryMap(providerAccountAddition)
    }
}
