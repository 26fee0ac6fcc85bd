package app.account.info

import com.google.gson.JsonObject
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * Account information by account kind. The info and privilege answers are raw JSON; their layout
 * is described where AccountInfoViewModel maps them.
 */
interface AccountInfoRepository {

    fun getMesAccountInfo(account: Account): Single<JsonObject>

    fun getTkoAccountInfo(account: Account): Single<JsonObject>

    fun getMoeAccountInfo(account: Account): Single<JsonObject>

    fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample>

    fun getPrivilege(account: Account): Single<JsonObject>

    fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample>

    fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample>

    /** Titles of the tariff history block and of its columns. */
    fun getTariffHistoryMetadata(): Single<UiMetadata>
}
