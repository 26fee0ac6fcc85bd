/*
 * Drives the submission of meter readings for two kinds of counters, Mes and Moe. On construction
 * it loads account info and counter properties for the account from the repo. Two property streams
 * wrap each emission in an Event for the view and both write the shared
 * counterIsAvailableByDefault flag, which gates the submit button. A send first builds a queue in
 * the interactor, then transmits items one at a time: a success while the queue still has items
 * starts the next transmission instead of emitting. A Mes charge that needs agreement opens a
 * confirmation step whose result either retransmits with agreement or resets the fields.
 */
package app.counter.transmission

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import app.ids.domain.interactors.account.AccountInteractor
import app.account.info.AccountDisplayInfo
import app.counter.transmission.confirm.ConfirmFragment
import app.counter.transmission.holder.TransmissionDataHolder
import app.counter.transmission.holder.TransmissionStateHolder
import app.ids.common.Event
import app.ids.core.Logger
import app.mobile.core.domain.interactor.Router
import app.ids.core.feature.transmission.MesChargeNeedToAgree
import app.ids.core.feature.transmission.MesSuccessResult
import app.ids.core.feature.transmission.MoeSuccessResult
import app.ids.core.feature.transmission.TransactionInteractor
import app.ids.core.feature.transmission.TransactionResult
import app.client.core.model.AccountRepo
import app.ids.data.ranking.RankingRepo
import app.ids.metrics.AppMetricTools
import app.ids.metrics.MetricEvent
import app.ids.presentation.base.AppSchedulers
import app.ids.presentation.base.BasePresenter
import app.ids.presentation.base.StateLiveData
import app.ids.presentation.base.liveData
import app.ids.presentation.navigation.ResultListener
import app.ids.presentation.navigation.screens.ErrorScreenArgs
import app.ids.presentation.navigation.screens.RankingUnavailableArgs
import io.reactivex.Maybe
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class TransmissionPresenter(
    repo: AccountRepo,
    private val rankingRepo: RankingRepo,
    private val router: Router,
    private val interactor: TransactionInteractor,
    private val accountInteractor: AccountInteractor,
    private val schedulers: AppSchedulers,
    private val appMetricTools: AppMetricTools
) : BasePresenter(), TransmissionView {

    /**
     * Set to true only when the confirmation result is not ConfirmData; this class never reads it
     * back.
     */
    var canInit: Boolean = false

    /**
     * Snapshot of the latest Mes properties, taken in sendMesCounter; resetFields clears the
     * initial values of exactly these counters.
     */
    var mesCounterProperties: CounterPropertiesEntity<MesCounter>? = null
        private set

    val stateHolder = TransmissionStateHolder()

    val dataHolder = TransmissionDataHolder()
    val mesCountersAdapter = MesTransmissionAdapter()
    val moeCountersAdapter = MoeTransmissionAdapter()

    /**
     * Written by both the Mes and the Moe stream, so whichever emitted last decides; while false,
     * updateSubmitButton leaves the button untouched.
     */
    private var counterIsAvailableByDefault: Boolean = false

    private val propertiesLoading = StateLiveData<Unit>()

    val accountsLoading = StateLiveData<AccountDisplayInfo>()

    val transmissionResult = StateLiveData<TransactionResult>()

    val mesPropertiesLiveData =
        MutableLiveData<Event<CounterPropertiesEntity<MesCounter>>>()

    val moePropertiesLiveData =
        MutableLiveData<Event<CounterPropertiesEntity<MoeCountersInfo>>>()

    val fetchAccountsLiveData = MutableLiveData<Event<Unit>>()

    val counterAvailability = MutableLiveData<Boolean>()
    val clearEvent = MutableLiveData<Event<Unit>>()

    fun confirmTransmission(message: String) {
        // Emits clearEvent before the router shows the screen; the label falls back to an empty
        // string when the interactor has no error description.
        clearEvent.value = Event(Unit)
        router.showError(
            args = ErrorScreenArgs(
                message = message,
                label = interactor.getErrorDescription().orEmpty()
            )
        )
    }

    fun fetchAccounts() {
        // Only logs an error held in the current account state; it starts no request.
        accountInteractor.getState().result.error?.let(Logger::e)
    }

    fun startMoeTransmission() {
        // The queue must be built before the first transmission, hence andThen; the whole chain is
        // subscribed on the io scheduler.
        addDisposable(
            interactor.createQueueForMoeTransmission()
                .andThen(moeTransmissionMaybe())
                .subscribeOn(schedulers.io())
                .liveData(transmissionResult)
        )
    }

    /**
     * Used to continue the queue and to retry with agreed = true; unlike the entry points it sets
     * no schedulers itself.
     */
    fun mesTransmission(agreed: Boolean = false) {
        addDisposable(
            mesTransmissionMaybe(agreed)
                .liveData(transmissionResult)
        )
    }


    init {
        addDisposable(
            repo.accountToActSingle
                .flatMap(interactor::loadAccountInfo)
                .liveData(accountsLoading)
        )
        // Mes availability starts from isSendAvailable but is forced false when the first counter
        // already has an actual correction request, e.g. isSendAvailable true with
        // hasActualRequest() true gives false.
        addDisposable(interactor.observeMesCounterProperties().doOnNext {
            counterIsAvailableByDefault = it.isSendAvailable
            it.counters.firstOrNull()?.let {
                if (it.counterCorrectAvailabilityProperty?.hasActualRequest() == true) {
                    counterIsAvailableByDefault = false
                }
            }
        }.subscribe({
            mesPropertiesLiveData.postValue(Event(it))
        }, Logger::e))
        // Moe emissions also push their availability straight to counterAvailability, which Mes
        // emissions do not.
        addDisposable(interactor.observeMoeCounterProperties().doOnNext {
            counterIsAvailableByDefault = it.isSendAvailable
            counterAvailability.postValue(it.isSendAvailable)
        }.subscribe({
            moePropertiesLiveData.postValue(Event(it))
        }, Logger::e))
        // This completes without a value; the loaded properties reach the view through the two
        // observe streams subscribed above.
        addDisposable(
            repo.accountToActSingle
                .flatMapCompletable(interactor::loadCounterProperties)
                .liveData(propertiesLoading)
        )
    }

    override fun onVlT1Changed(counter: MesCounter?, value: String?, button: Button?) {
        // Mutates the counter in place, so the entered value lives in the shared model object,
        // then recomputes the button state.
        counter?.vlT1 = value
        updateSubmitButton(counter, button)
    }

    override fun onVlT2Changed(counter: MesCounter?, value: String?, button: Button?) {
        counter?.vlT2 = value

        updateSubmitButton(counter, button)
    }

    override fun sendMesCounter(
        item: MesCounter
    ) {
        // Captured before sending so resetFields can still reach these counters if the user
        // declines the charge.
        mesCounterProperties = mesPropertiesLiveData.value?.content

        addDisposable(
            interactor.createQueueForMesTransmission(item)
                .andThen(mesTransmissionMaybe())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .flatMap {
                    // The result is passed on in every case, so transmissionResult also receives
                    // MesChargeNeedToAgree.
                    if (it is MesChargeNeedToAgree) {
                        // Repeat the transmission with agreement once the user confirms the charge
                        router.setResultListener(REQUEST_CODE_KEY, object : ResultListener {
                            override fun onResult(resultData: Any?) {
                                // Any other result, including null, counts as declining and resets
                                // the input fields.
                                if (resultData is ConfirmFragment.ConfirmData) {
                                    mesTransmission(true)
                                } else {
                                    canInit = true
                                    resetFields()
                                }
                            }
                        })
                        confirmTransmission(it.resultMessage)
                    }
                    Maybe.just(it)
                }
                .liveData(transmissionResult)
        )
    }

    fun moeTransmission(
        skipError: Boolean = false,
        skipAnomaly: Boolean = false
    ) {
        addDisposable(
            moeTransmissionMaybe(skipError, skipAnomaly)
                .liveData(transmissionResult)
        )
    }

    override fun onVlT3Changed(counter: MesCounter?, value: String?, button: Button?) {
        counter?.vlT3 = value

        updateSubmitButton(counter, button)

    }

    /**
     * Keeps only digits and dots, e.g. "12,5 kWh" becomes "125" and "3.7a" becomes "3.7"; null or
     * empty input stores null.
     */
    override fun onMoeVlChanged(info: MoeCountersInfo?, value: String?) {
        info?.let { counter ->
            counter.newVlIndication =
                value.takeUnless { it.isNullOrEmpty() }?.replace("[^\\d.]".toRegex(), "")
        }
    }

    fun navigateBack() {
        router.navigateBack()
    }

    fun checkRankingAndFetch() {
        // Account fetching is only signalled when ranking is available; otherwise the unavailable
        // screen is shown.
        if (rankingRepo.isRankingAvailable()) {
            fetchAccountsLiveData.postValue(Event(Unit))
        } else {
            router.showRankingUnavailable(RankingUnavailableArgs())
        }
    }

    override fun onCleared() {
        // Removes the listener registered in sendMesCounter so the router no longer calls into
        // this presenter after it is cleared.
        router.removeResultListener(REQUEST_CODE_KEY)
        super.onCleared()
    }

    /**
     * With three queued counters, the first two successes each start a new mesTransmission and are
     * filtered out; only the last result, or any non-success, reaches the subscriber, together
     * with fetchAccounts.
     */
    fun mesTransmissionMaybe(agreed: Boolean = false): Maybe<TransactionResult> {
        return interactor.transmissionMes(agreed)
            .filter {
                // A success with more queued counters continues the queue instead of emitting
                if (it is MesSuccessResult && interactor.isMesQueueNotEmpty()) {
                    mesTransmission()
                    false
                } else {
                    fetchAccounts()
                    true
                }
            }
    }

    fun logMesTransmittingEvent() {
        appMetricTools.logEvent(MetricEvent.TransmittingReadingsMesEvent)
    }

    fun resetFields() {
        mesCounterProperties?.counters?.forEach {
            it.vlT1InitialValue = null
            it.vlT2InitialValue = null
            it.vlT3InitialValue = null
        }
        counterAvailability.postValue(false)
    }

    /**
     * Queue continuation calls moeTransmission() with default flags, so skipError and skipAnomaly
     * apply only to the transmission they were passed to.
     */
    fun moeTransmissionMaybe(
        skipError: Boolean = false,
        skipAnomaly: Boolean = false
    ): Maybe<TransactionResult> {
        return interactor.transmissionMoe(skipError, skipAnomaly)
            .filter {
                // A success with more queued counters continues the queue instead of emitting
                if (it is MoeSuccessResult && interactor.isMoeQueueNotEmpty()) {
                    moeTransmission()
                    false
                } else {
                    fetchAccounts()
                    true
                }
            }
    }

    fun logMoeTransmittingEvent() {
        appMetricTools.logEvent(MetricEvent.TransmittingReadingsMoeEvent)
    }

    companion object {
        /**
         * Shared by setResultListener and removeResultListener so both act on the same
         * registration.
         */
        private const val REQUEST_CODE_KEY = 101
    }

    fun updateSubmitButton(counter: MesCounter?, button: Button?) {
        if (!counterIsAvailableByDefault) return
        if (counter == null) return
        val inputCount = counter.inputCount ?: return
        // Enables the button only if each of the first inputCount values is non-empty, e.g.
        // inputCount 2 with vlT1 "10" and vlT2 "" gives false; indices of 3 or more are never
        // checked.
        button?.isEnabled = run {
            repeat(inputCount) { index ->
                if (index == 0 && counter.vlT1.isNullOrEmpty()) return@run false

                if (index == 1 && counter.vlT2.isNullOrEmpty()) return@run false

                if (index == 2 && counter.vlT3.isNullOrEmpty()) return@run false
            }
            return@run true
        }
    }
}
