package accountinfo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.info.AccountDisplayInfo
import app.account.info.AccountHeaderInfo
import app.account.info.AccountInfoRepository
import app.account.info.ContractsInfo
import app.account.info.CounterComInfo
import app.account.info.CounterInfo
import app.account.info.MesAccountDisplayInfo
import app.account.info.MoeAccountDisplayInfo
import app.account.info.PrivilegesInfo
import app.account.info.TariffInfo
import app.account.info.TkoAccountDisplayInfo
import app.client.core.model.AccountRepo
import app.ids.OptionalMetadata
import app.ids.common.Event
import app.ids.presentation.base.AppSchedulers
import app.ids.presentation.base.BasePresenter
import app.ids.toOptional
import app.mobile.client.domain.repository.counter.CountersRepository
import app.mobile.core.domain.interactor.Router
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Observable
import app.client.core.domain.rx.flatMapExampleSuccess
import io.reactivex.Single
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.data.api.service.AccountInfoService
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * Loads the information of the account to act as soon as it is created and emits it through the
 * subject of the account's kind (provider code 2 is moe, 6 is tko, any other is mes).
 *
 * Account info answers are JSON objects of this form, every part optional:
 * `{"name", "logo", "account": BLOCK, "tariff": BLOCK + {"history_title", "history_nodes": NODES},
 * "counter": BLOCK, "counter_com": BLOCK, "contracts_title"}` where BLOCK is
 * `{"title", "nodes": NODES}` and NODES is `[{"title", "value"}]`. The privileges answer is
 * `{"title", "groups": [NODES]}`. The counter_com block is shown only when it is present.
 */
class AccountInfoViewModel(
        private val accountRepo: AccountRepo,
        private val repository: AccountInfoRepository,
        private val accountInfoService: AccountInfoService,
        private val countersRepository: CountersRepository,
        private val router: Router,
        private val schedulers: AppSchedulers
) : BasePresenter() {

    /** Loading and failure of one kind of request, and its completion. */
    class RequestState {
        val loading = MutableLiveData<Boolean>()
        val error = MutableLiveData<Throwable>()
        val success = MutableLiveData<Unit>()
    }

    /** The account information request. */
    val mesState = RequestState()

    /** The account removal request. */
    val moeState = RequestState()

    /** The last item of each kind is replayed to a new subscriber, such as a recreated view. */
    val mesAccountInfoSubject: BehaviorSubject<MesAccountDisplayInfo> = BehaviorSubject.create()
    val moeAccountInfoSubject: BehaviorSubject<MoeAccountDisplayInfo> = BehaviorSubject.create()
    val tkoAccountInfoSubject: BehaviorSubject<TkoAccountDisplayInfo> = BehaviorSubject.create()

    private val updateBottomView = PublishSubject.create<Unit>()
    val updateBottomViewSubject: Observable<Unit> get() = updateBottomView

    private val errors = MutableLiveData<Event<Throwable>>()
    val errorEvent: LiveData<Event<Throwable>> get() = errors

    private val moeContracts = MutableLiveData<Event<MoeContractsInfo>>()
    val moeContractSelected: LiveData<Event<MoeContractsInfo>> get() = moeContracts

    init {
        load()
    }

    fun goBack() {
        router.goBack()
    }

    private fun load() {
        addDisposable(accountRepo.accountToActSingle
                .flatMap { account ->
                    when (account.kdProvider) {
                        MOE -> loadMoe(account)
                        TKO -> loadTko(account)
                        else -> loadMes(account)
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { mesState.loading.value = true }
                .doFinally { mesState.loading.value = false }
                .subscribe({ info ->
                    when (info) {
                        is MesAccountDisplayInfo -> mesAccountInfoSubject.onNext(info)
                        is MoeAccountDisplayInfo -> moeAccountInfoSubject.onNext(info)
                        is TkoAccountDisplayInfo -> tkoAccountInfoSubject.onNext(info)
                    }
                }, { mesState.error.value = it }))
    }

    /**
     * Privileges and tariff history metadata are optional: when they fail, the privileges block
     * stays hidden and the history titles stay empty. An info answer with success false fails.
     */
    private fun loadMes(account: Account): Single<AccountDisplayInfo> = Single.zip(
            repository.getMesAccountInfo(account).map { info ->
                if (info.get("success")?.asBoolean == false) throw ApiException(info.text("err_code").orEmpty(), info.text("err_text"))
                info
            },
            repository.getMesTariffHistory(account),
            repository.getPrivilege(account).toOptional().onErrorReturnItem(OptionalMetadata.empty()),
            repository.getTariffHistoryMetadata().toOptional().onErrorReturnItem(OptionalMetadata.empty()),
            Function4 { info: JsonObject, history, privileges: OptionalMetadata<JsonObject>, metadata: OptionalMetadata<UiMetadata> ->
                val tariff = info.block("tariff")
                MesAccountDisplayInfo(
                        logo = info.text("logo"),
                        name = info.text("name") ?: account.accountNumber.orEmpty(),
                        accountUiNodes = info.header(),
                        mesTariffHistoryItems = history.data.orEmpty(),
                        tariffHistoryMetadata = metadata.value,
                        counterUiNodes = info.block("counter").let { CounterInfo(it.text("title"), it.nodes("nodes")) },
                        counterComInfo = info.block("counter_com").let {
                            CounterComInfo(info.has("counter_com"), it.text("title"), it.nodes("nodes"))
                        },
                        mesPrivilegesInfo = privileges.value?.let { json ->
                            PrivilegesInfo(json.text("title"), json.array("groups").map { it.asJsonArray.toNodes() })
                        },
                        mesTariffInfo = TariffInfo(
                                tariff.text("title"), tariff.nodes("nodes"),
                                tariff.text("history_title"), tariff.nodes("history_nodes"))
                ) as AccountDisplayInfo
            })

    private fun loadMoe(account: Account): Single<AccountDisplayInfo> =
            repository.getMoeAccountInfo(account).zipWith(repository.getMoeContractsInfo(account)) { info, contracts ->
                MoeAccountDisplayInfo(info.text("logo"), info.text("name") ?: account.accountNumber.orEmpty(),
                        info.header(), ContractsInfo(info.text("contracts_title"), contracts.data.orEmpty()))
            }

    private fun loadTko(account: Account): Single<AccountDisplayInfo> =
            repository.getTkoAccountInfo(account).zipWith(repository.getTkoContractsInfo(account)) { info, contracts ->
                TkoAccountDisplayInfo(info.text("logo"), info.text("name") ?: account.accountNumber.orEmpty(),
                        info.header(), ContractsInfo(info.text("contracts_title"), contracts.data.orEmpty()))
            }

    /**
     * Removes the account to act. Success opens the dialog that clears the screen's data.
     */
    fun deleteAccount() {
        addDisposable(accountRepo.accountToActSingle
                .flatMapCompletable { accountInfoService.deleteAccount(accountRepo.session, it.idService).flatMapExampleSuccess().ignoreElement() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { moeState.loading.value = true }
                .doFinally { moeState.loading.value = false }
                .subscribe({ moeState.success.value = Unit }, { moeState.error.value = it }))
    }

    /**
     * The removed account is dropped from the bottom view, and its screen is closed.
     */
    fun clearData() {
        updateBottomView.onNext(Unit)
        router.goBack()
    }

    /**
     * Loads the counters of the contract the first time it is expanded; the contract then comes
     * back through moeContractSelected with counterInfo filled in. Counters belong to the contract
     * with the same service name.
     */
    fun onMoeContractDropDownClick(contract: MoeContractsInfo) {
        if (contract.counterInfo != null) {
            moeContracts.value = Event(contract)
            return
        }
        addDisposable(accountRepo.accountToActSingle
                .flatMap { countersRepository.getMoeCountersInfo(it.vlProviderCleared) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ counters ->
                    contract.counterInfo = counters.data.orEmpty().filter { it.nmService == contract.nmService }
                    moeContracts.value = Event(contract)
                }, { errors.value = Event(it) }))
    }

    private fun JsonObject.header() = block("account").let { AccountHeaderInfo(it.text("title"), it.nodes("nodes")) }

    private fun JsonObject.block(name: String): JsonObject =
            get(name)?.takeIf(JsonElement::isJsonObject)?.asJsonObject ?: JsonObject()

    private fun JsonObject.array(name: String) =
            get(name)?.takeIf(JsonElement::isJsonArray)?.asJsonArray?.toList().orEmpty()

    private fun JsonObject.text(name: String): String? =
            get(name)?.takeUnless(JsonElement::isJsonNull)?.asString

    private fun JsonObject.nodes(name: String) = array(name).toNodes()

    private fun Iterable<JsonElement>.toNodes() = map { element ->
        element.asJsonObject.let { UiNode(it.text("title"), it.text("value")) }
    }

    private companion object {
        const val MOE = 2
        const val TKO = 6
    }
}
