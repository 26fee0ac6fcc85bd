/*
 * Dialog fragment that shows an account's counters, a torch toggle and a submit button, and
 * connects the view model's live data to the view. Two counter lists (mes and moe) take turns in
 * one RecyclerView, and only the moe list shows and wires the submit button. Transmission results
 * and errors are turned into dialogs whose buttons call back into the view model, often to
 * resubmit with a skip flag. The torch state lives in a TorchManager, which is created in onCreate
 * and saved and restored through the instance-state bundle, and the icon mirrors its live data.
 * The binding exists only between onViewCreated and onDestroyView, and every view access goes
 * through safe calls.
 */
package app.counter.transmission

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.StringIds
import app.ids.ViewResIds
import app.client.core.common.loadImage
import app.util.ext.getStringRes
import app.util.ext.makeVisible
import app.client.core.databinding.CountersBinding
import app.client.core.domain.error.ErrorCode
import app.ids.core.feature.transmission.TransactionConfirmResult
import app.ids.core.feature.transmission.TransactionErrorResult
import app.ids.core.feature.transmission.TransactionRefreshResult
import app.ids.core.feature.transmission.TransactionStatusResult
import app.ids.core.feature.transmission.TransactionWarningResult
import app.ids.presentation.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.utils.TorchManager
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

class TorchCountersFragment : BaseDialogFragment() {

    /**
     * The view model is also passed to both adapters as their item listener, and it owns the
     * adapters, so they outlive the view.
     */
    private val viewModel: TransmissionPresenter by viewModel()

    @LayoutRes
    override fun getLayoutId(): Int {
        return ViewResIds.fragment_counters
    }

    /**
     * Cleared in onDestroyView, so callbacks that arrive after the view is gone touch nothing.
     */
    var binding: CountersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated observes torchManager, because the lateinit field would
        // throw if read while unset.
        torchManager = TorchManager(requireContext(), this)

        savedInstanceState?.let {
            torchManager.restoreInstanceState(it)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is forwarded, and the helper filters it by request code.
        onCameraPermissionResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        torchManager.saveInstanceState(outState)
    }

    fun onNavigationClick(view: View) {
        viewModel.navigateBack()
    }

    fun onTorchClick(view: View) {
        requestCameraPermission(this)
    }

    fun onSubmitClick(view: View) {
        viewModel.startMoeTransmission()
    }

    /**
     * Observers use viewLifecycleOwner, so they are attached again each time the view is
     * recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CountersBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener(this::onNavigationClick)

        torchManager.torchStateLiveData().observe(viewLifecycleOwner, Observer { torchEnabled ->
            if (torchEnabled != null) {
                binding?.torchIcon?.isSelected = torchEnabled
            }
        })
        // Whatever state onCreate restored, the torch is switched off whenever the view is
        // created.
        torchManager.setTorchEnabled(false)

        binding?.torchButton?.setOnClickListener(this::onTorchClick)

        binding?.countersList?.isNestedScrollingEnabled = false
        // With FOCUS_AFTER_DESCENDANTS, the list itself takes focus only when none of its item
        // views want it.
        binding?.countersList?.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        binding?.countersList?.layoutManager = LinearLayoutManager(context)

        observeData(viewModel.accountsLoading) {
            binding?.accountImage?.let { accountImage ->
                loadImage(accountImage, it.icon)
            }
            binding?.accountName?.text = it.name
            // The spoken description is the localized prefix with the account name appended
            // directly after it.
            binding?.accountName?.contentDescription =
                getStringRes(this@TorchCountersFragment, StringIds.account_content_description) + it.name
        }

        viewModel.mesPropertiesLiveData.observe(viewLifecycleOwner, Observer { mesCountersEvent->
            if (mesCountersEvent != null) {
                val mesCountersPropertiesEntity = mesCountersEvent.getContentIfNotHandled()
                // When the event yields no fresh content, the list is rebuilt from the cached
                // mesCounterProperties, but only while canInit is true.
                if (mesCountersPropertiesEntity != null) {
                    bindCounters(mesCountersPropertiesEntity)
                } else if (viewModel.canInit) {
                    viewModel.mesCounterProperties?.let {
                        bindCounters(it)
                    }
                }
            }
        })

        viewModel.moePropertiesLiveData.observe(viewLifecycleOwner, Observer { moeCountersEvent ->
            if(moeCountersEvent != null){
                // peekContent is used here, unlike the mes observer, so the moe list is bound on
                // every emission.
                val moeCounters = moeCountersEvent.peekContent()
                bindMoeCounters(moeCounters.counters)
            }
        })

        viewModel.fetchAccountsLiveData.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.getContentIfNotHandled() != null) {
                showRankingDialog()
            }
        })

        viewModel.counterAvailability.observe(viewLifecycleOwner, Observer { enabled ->
            if (enabled != null) {
                setSubmitEnabled(enabled)
            }
        })

        viewModel.clearEvent.observe(viewLifecycleOwner, Observer { event->
            if (event != null && event.getContentIfNotHandled() != null) {
                torchManager.setTorchEnabled(false)
            }
        })

        // The first lambda turns a transaction result into UI, the second passes the peeked value
        // to showProgress, and the third maps a throwable to error UI.
        observeResult(
            viewModel.transmissionResult,
            {
                // Confirm and error results offer a resubmit with skipAnomaly or skipError.
                // Refresh and warning results log an event and then show a dialog whose OK runs
                // checkRankingAndFetch. A null value or any other subtype does nothing.
                when (val baseTransactionResult = it.getContentIfNotHandled()) {
                    is TransactionConfirmResult -> {
                        showCounterDialog(baseTransactionResult.counterId)
                    }
                    is TransactionStatusResult -> {
                        showError(baseTransactionResult.message)
                    }
                    is TransactionErrorResult -> {
                        showRetryDialog(baseTransactionResult.message)
                    }
                    is TransactionRefreshResult -> {
                        viewModel.logMoeTransmittingEvent()
                        showRefreshDialog(baseTransactionResult.message)
                    }
                    is TransactionWarningResult -> {
                        viewModel.logMesTransmittingEvent()
                        // A warning also rebuilds the mes list from the cached properties before
                        // the dialog opens.
                        viewModel.mesCounterProperties?.let {
                            bindCounters(it)
                        }
                        showErrorDialog(baseTransactionResult.message)
                    }
                    else -> {

                    }
                }
            },
            {
                showProgress(it.peekContent())
            },
            {
                val throwable = it.peekContent()
                if(throwable is DataValidationException){
                    // For this code, the message is treated as a comma-separated list of counter
                    // ids to flag in the moe list.
                    if(throwable.errorCode == ErrorCode.MOE_UN_COMPLETE_TRANSACTION){
                        throwable.message?.let { it1 ->
                            markCountersWithError(it1)
                        }
                    }
                    if(throwable.errorCode == ErrorCode.MOE_EMPTY_TRANSACTION){
                        throwable.message?.let {message ->
                            showError(message)
                        }
                    }
                }
                // Throwables that are neither DataValidationException nor ApiException, and
                // validation errors with other codes, produce no UI.
                if(throwable is ApiException){
                    throwable.errorText?.let { it1 -> showError(it1) }
                }
            }
        )

    }

    /**
     * Called by the permission helper only once the camera permission is known to be held.
     */
    fun toggleTorch() {
        torchManager.toggleTorch()
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding?.submitButton?.isEnabled = enabled
    }

    fun bindMoeCounters(countersData: List<MoeCountersInfo>?) {
        // The listener is set again on each bind, before the items are replaced.
        viewModel.moeCountersAdapter.setListener(viewModel)
        viewModel.moeCountersAdapter.setItems(countersData, false)

        binding?.countersList?.let { countersList ->
            makeVisible(countersList)
        }

        // Passing true recycles the views left by the previously attached adapter, which may be
        // the mes adapter.
        binding?.countersList?.swapAdapter(viewModel.moeCountersAdapter, true)

        binding?.submitButton?.let {submitButton ->
            makeVisible(submitButton)
        }
        // The submit button becomes visible and clickable only through this moe path.
        binding?.submitButton?.setOnClickListener(this::onSubmitClick)
    }

    fun bindCounters(model: CounterPropertiesEntity<MesCounter>) {
        val countersData = model.counters

        viewModel.mesCountersAdapter.setListener(viewModel)
        viewModel.mesCountersAdapter.setItems(countersData, false)

        binding?.countersList?.let { countersList ->
            makeVisible(countersList)
        }

        // The submit button's visibility and listener are left as they were.
        binding?.countersList?.swapAdapter(viewModel.mesCountersAdapter, true)
    }

    fun showRankingDialog() {
        val rankDialogFragment = RankDialogFragment()
        // The "ranking" tag identifies the dialog within childFragmentManager.
        rankDialogFragment.show(childFragmentManager, "ranking")
    }

    /**
     * Same layout as the refresh dialog: a single OK button that asks the view model to check
     * ranking and fetch.
     */
    fun showErrorDialog(message: String) {
        showAlertDialog(
            getString(StringIds.dialog_title),
            message,
            positiveDialogButton = getString(StringIds.dialog_ok) to { viewModel.checkRankingAndFetch() })
    }

    fun showRefreshDialog(message: String) {
        showAlertDialog(
            getString(StringIds.dialog_title),
            message,
            positiveDialogButton = getString(StringIds.dialog_ok) to { viewModel.checkRankingAndFetch() })
    }

    fun showCounterDialog(counterId: Int) {
        // The counter id is formatted into the confirm message, and the negative button only
        // dismisses the dialog.
        showAlertDialog(
            getString(StringIds.dialog_title),
            getString(StringIds.counter_confirm_message, counterId),
            positiveDialogButton = getString(StringIds.counter_confirm_positive) to { viewModel.moeTransmission(skipAnomaly = true) },
            negativeDialogButton = getString(StringIds.counter_confirm_negative) to {})
    }

    fun showRetryDialog(message: String) {
        // Retrying resubmits with skipError = true; cancelling does nothing further.
        showAlertDialog(
            getString(StringIds.dialog_title),
            message,
            positiveDialogButton = getString(StringIds.retry_positive) to { viewModel.moeTransmission(skipError = true) },
            negativeDialogButton = getString(StringIds.retry_negative) to {})
    }

    /**
     * Assigned in onCreate, and read by the torch callbacks and by state saving.
     */
    lateinit var torchManager: TorchManager

    fun markCountersWithError(messages: String){
        // For example, "12,15" yields ["12","15"], and items whose idCounter is 12 or 15 get the
        // error text. Entries are compared as-is, so no whitespace is trimmed.
        val resErr = messages.split(",")
        val adapterItemCount = viewModel.moeCountersAdapter.itemCount
        if(adapterItemCount > 0){
            for(i in 0 until adapterItemCount) {
                val moeCounter = viewModel.moeCountersAdapter.getItem(i)
                // Items that are not listed keep whatever errorMessage they already had.
                if(resErr.contains("${moeCounter?.idCounter}")){
                    moeCounter?.errorMessage = getString(StringIds.counter_error_message)
                }
            }
        }
        // The adapter is refreshed even when it held no items.
        viewModel.moeCountersAdapter.notifyDataSetChanged()
    }

    companion object {

        fun create(): TorchCountersFragment {
            // Takes no arguments and sets no bundle.
            return TorchCountersFragment()
        }
    }

}
