package app.ids.presentation.features.contracts.ui.contract.details

import app.ids.core.navigation.NavigationParams
import app.mobile.core.domain.interactor.Router
import app.ids.domain.core.interactors.ContractInteractor
import app.ids.presentation.base.BasePresenter
import app.ids.presentation.base.EventLiveData
import app.ids.presentation.base.AppSchedulers as SchedulersProvider
import app.ids.presentation.base.StateLiveData
import app.ids.presentation.base.subscribeCompletionTo
import app.ids.presentation.base.subscribeTo
import app.ids.presentation.navigation.screens.NotificationHistoryScreen
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class ContractDetailsViewModel(
  private val contract: Contract,
  private val contractInteractor: ContractInteractor,
  private val router: Router,
  private val schedulers: SchedulersProvider
) : BasePresenter() {

  /**
   * payLinkResult and deleteResult are one-shot events, while contractResult keeps state,
   * including loading.
   */
  val payLinkResult = EventLiveData<String>()
  val contractResult = StateLiveData<Contract>()
  val deleteResult = EventLiveData<Unit>()

  /**
   * Loading starts as soon as the model is created, before any observer attaches.
   */
  init {
    loadContract()
  }

  fun loadContract() {
    // Work runs on the io scheduler, and results are delivered on the ui scheduler.
    val result = contractInteractor.setUpAndGetContract(contract)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
    addDisposable(result.subscribeTo(contractResult))
  }

  fun loadPayLink() {
    val result = contractInteractor.getContractPayLink(contract.idService)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
    addDisposable(result.subscribeTo(payLinkResult))
  }

  fun deleteContract() {
    // Once the contract is deleted, the contract list is fetched again
    val result = contractInteractor.deleteContract(contract.idService)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .andThen(contractInteractor.fetchContracts()::subscribe)
        .ignoreElement()
    addDisposable(result.subscribeCompletionTo(deleteResult))
  }

  fun saveAndNavigate() {
    // The contract is saved before navigating, because the target screen receives only the source
    // kind, not the contract.
    contractInteractor.saveContract(contract)
    router.navigateTo(NotificationHistoryScreen(NavigationParams.Source.ScreenKind.CONTRACT))
  }
}
