package app.ids.presentation.features.contracts.ui.contract.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ids.BalanceStatsDimens
import app.ids.StringIds
import app.ids.ViewIds
import app.ids.ViewResIds
import app.ids.core.format.FormatStyle
import app.ids.core.host.ContractHost
import app.ids.databinding.ContractDetailsBinding
import app.ids.presentation.base.BaseDialogFragment
import app.ids.presentation.base.ContractView
import app.ids.presentation.common.display.MessageDisplay
import app.ids.presentation.features.contracts.formatting.AmountFormatter
import app.ids.utils.extensions.formatGroup
import app.util.ext.getColor
import app.util.ext.getStringRes
import app.util.ext.makeVisible
import app.util.ext.setGone
import app.util.ext.setVisible
import app.ids.utils.extensions.unsafeLazy
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import kotlin.math.abs

class ContractDetailsFragment : BaseDialogFragment(), ContractView {


  /**
   * Non-null only between bindViews and onDestroyView. Outside that window getBinding throws.
   */
  private var _binding: ContractDetailsBinding? = null
  /**
   * Built on first use and reused. The two excluded views fade but do not animate their bounds.
   */
  private val transitionSet by unsafeLazy {
    TransitionSet().apply {
      addTransition(Fade().apply { setDuration(150) })
      addTransition(ChangeBounds().apply {
        setDuration(200)
        excludeTarget(ViewIds.firstBoundsExcludedView, true)
        excludeTarget(ViewIds.secondBoundsExcludedView, true)
      })
    }
  }
  /**
   * The contract comes from the arguments that newInstance sets. Creating the fragment any other
   * way makes requireArguments throw.
   */
  val viewModel: ContractDetailsViewModel by viewModel {
    parametersOf(requireArguments().getParcelable<Contract>("ARG_CONTRACT"))
  }

  override fun getLayoutId() = ViewResIds.contractDetailsLayout

  companion object {

    fun newInstance(contract: Contract) = ContractDetailsFragment().apply {
      arguments = Bundle().apply { putParcelable("ARG_CONTRACT", contract) }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    observeViewModel()
    setupClickListeners()
  }

  private fun initContract(contract: Contract) {
    bindBalance(contract.balance)
    bindContractGroup(contract)
    bindNotifications(contract)
  }

  fun getBinding(): ContractDetailsBinding = requireNotNull(_binding)

 override fun bindViews() {
    super.bindViews()
    _binding = ContractDetailsBinding.bind(requireView())
  }

  private fun bindAmount(amount: Double) {
    // Only a strictly positive amount gets positiveColor; zero shares the negative color.
    val colorResId = if (amount > 0) BalanceStatsDimens.positiveColor else BalanceStatsDimens.negativeColor
    // The sign is dropped from the text and conveyed by color and status label instead, e.g.
    // -150.0 is formatted as 150.
    val text = AmountFormatter(abs(amount)).format(FormatStyle.UNDEFINED, requireContext())
    getBinding().balanceTv.setTextColor(getColor(colorResId))
    getBinding().balanceTv.text = text
  }

  private fun bindBalance(balance: Double?) {
    // This must run before the views below change so that those changes are animated.
    TransitionManager.beginDelayedTransition(getBinding().contentContainer, transitionSet)
    // A null balance and exactly 0.0 both map to the zero label.
    val statusCode = when {
      balance == null -> StringIds.zeroBalanceLabel
      balance < 0.0 -> StringIds.negativeBalanceLabel
      balance > 0.0 -> StringIds.positiveBalanceLabel
      else -> StringIds.zeroBalanceLabel
    }
    getBinding().balanceStatusTv.text = getStringRes(statusCode)
    val description = StringBuilder().append(getStringRes(statusCode))
    // A null balance is displayed as 0.
    bindAmount(balance ?: 0.0)
    description.append(balance ?: 0.0).append(getString(StringIds.balanceDescription))
    getBinding().balanceTv.contentDescription = description.toString()
    getBinding().balanceStatusTv.contentDescription = description.toString()
  }

  @SuppressLint("SetTextI18n")
  private fun bindContractGroup(contract: Contract) {
    // Without a group, the number is shown alone.
    getBinding().contractNumberTv.text = contract.contractNumber
    if (contract.contractGroup != null) {
      getBinding().contractNumberTv.text = contract.contractNumber + "\n" + contract.contractGroup
      getBinding().contractNumberTv.contentDescription = getString(StringIds.contractGroupLabel) +
          contract.contractGroup?.let { formatGroup(it, requireContext()) }
    }
  }

  private fun bindNotifications(contract: Contract) {
    // The badge stays hidden for zero unread. A positive count is appended to the button's
    // existing description.
    if (contract.notificationsUnreadCount > 0) {
      getBinding().unreadNotificationsCountIv.text = contract.notificationsUnreadCount.toString()
      getBinding().unreadNotificationsCountIv.makeVisible()
      getBinding().notificationsBtn.contentDescription =
          "${getBinding().notificationsBtn.contentDescription} есть непрочитанные сообщения ${contract.notificationsUnreadCount}"
    }
    // The listener is set whatever the unread count.
    getBinding().notificationsBtn.setOnClickListener { onNotificationsClick() }
  }

  private fun setupClickListeners() {
    getBinding().deleteBtn.setOnClickListener { onDeleteClick() }
    getBinding().payBtn.setOnClickListener { onPayClick() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  private fun onNotificationsClick() {
    viewModel.saveAndNavigate()
  }

  private fun onDeleteClick() {
    show(
      getString(StringIds.deleteContractTitle),
      getString(StringIds.deleteContractMessage),
      getString(StringIds.deleteConfirm) to {
        viewModel.deleteContract()
      },
      getString(StringIds.cancel) to {}
    )
  }

  private fun onPayClick() {
    viewModel.loadPayLink()
  }

  private fun observeViewModel() {
    observe(viewModel.deleteResult, {
      showMessage(getString(StringIds.contractDisabledMessage))
      val host = requireActivity()
      // Only a host implementing ContractHost is told about the deletion.
      if (host is ContractHost) host.onContractDeleted()
    })

    observe(viewModel.payLinkResult, { link ->
      link?.let { MessageDisplay.show(requireContext(), it) }
    })
    observe(viewModel.contractResult, ::initContract, { isLoading ->
      getBinding().loader.setGone(!isLoading)
      getBinding().screenLayer.setVisible(!isLoading)
    })
  }
}
