/*
 * Shows a linked account's details as collapsible sections, filled from three view model streams:
 * mes, moe and tko. Each emission sets the shared logo and name header and the first block, then
 * fills the sections for its stream. A section filler shows its container, sets a title (using a
 * string resource when the title is null), adds rows through addUiNodes or an adapter, and wires
 * its header to a toggle. Each toggle flips a container between gone and visible, then calls a
 * matching arrow method that rotates the header arrow to -90 when gone and 0 when visible.
 * Loading, errors and the delete outcome come from LiveData bound to the view lifecycle, while the
 * Rx subscriptions are held through addDisposable.
 */
package accountinfo.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Px
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.account.info.AccountDisplayInfo
import app.account.info.AccountHeaderInfo
import app.account.info.ContractsInfo
import app.account.info.CounterComInfo
import app.account.info.CounterInfo
import app.account.info.PrivilegesInfo
import app.account.info.TariffInfo
import app.account.tariffhistory.MoeContractsAdapter
import app.account.tariffhistory.TariffHistoryAdapter
import app.account.tariffhistory.TkoContractsAdapter
import app.common.navigation.IRefreshBottomView
import app.common.widget.NodeView
import app.ids.presentation.base.BaseDialogFragment
import app.util.ImageLoader
import app.client.core.utils.extensions.ContextUtils
import app.util.ext.SizeUtils
import app.util.ext.hide
import app.util.ext.isGone
import app.util.ext.isVisible
import app.util.ext.show
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.fragment_account_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

abstract class AccountInfoFragment : BaseDialogFragment() {

    /**
     * Resolved lazily through Koin on first access, so it is first touched from the listeners or
     * from onActivityCreated.
     */
    private val viewModel: AccountInfoViewModel by viewModel()
    /**
     * The three adapters live as long as the fragment instance and are reused on every emission;
     * setItems replaces their contents rather than a new adapter being built.
     */
    private val moeAdapter = MoeContractsAdapter()
    private val tkoAdapter = TkoContractsAdapter()
    private val mesAdapter = TariffHistoryAdapter()

    override fun getLayoutId() = R.layout.fragment_account_info

    override fun setupListeners() {
        toolbar.setNavigationOnClickListener { viewModel.goBack() }
        accountInfoDeleteButton.setOnClickListener { showDeleteDialog() }
        // Both lists sit inside the scrolling page, so their own nested scrolling is turned off.
        // Block three gets its layout manager here, while block two gets one each time a contracts
        // section is filled.
        accountInfoBlockTwoRvView.isNestedScrollingEnabled = false
        accountInfoBlockThreeRvView.isNestedScrollingEnabled = false
        accountInfoBlockThreeRvView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Observers bound to viewLifecycleOwner are removed when the view is destroyed, so re-creating
     * the view does not leave stale observers from the previous view behind.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.mesState.run {
            // Null values posted to these LiveData are skipped by the let.
            loading.observe(viewLifecycleOwner, Observer { it?.let { showLoading(it) } })
            error.observe(viewLifecycleOwner, Observer { it?.let { showError(it) } })
        }
        // Rows are only ever added, never removed, so each emission appends to whatever earlier
        // emissions left in the section containers.
        addDisposable(viewModel.mesAccountInfoSubject
                .subscribe {
                    // The header is filled first, then the first block, then the stream-specific
                    // sections, in the order the layout presents them.
                    addAccountInfo(it)
                    addAccountUiNodes(it.accountUiNodes)
                    showMesTariffHistory(it.mesTariffHistoryItems, it.tariffHistoryMetadata)
                    addUiNodesMesCounter(it.counterUiNodes)
                    addUiNodesMesCounterCom(it.counterComInfo)
                    addUiNodesMesPrivileges(it.mesPrivilegesInfo)
                    addUiNodesMesTariff(it.mesTariffInfo)
                })
        addDisposable(viewModel.moeAccountInfoSubject
                .subscribe {
                    addAccountInfo(it)
                    addAccountUiNodes(it.accountInfoNodes)
                    showMoeContracts(it.contractsInfoNodes)
                })
        addDisposable(viewModel.tkoAccountInfoSubject
                .subscribe {
                    addAccountInfo(it)
                    addAccountUiNodes(it.accountUiNodes)
                    showTkoContracts(it.contractsInfoNodes)
                })
        viewModel.moeState.run {
            loading.observe(viewLifecycleOwner, Observer { it?.let { showLoading(it) } })
            error.observe(viewLifecycleOwner, Observer { it?.let { showError(it) } })
            success.observe(viewLifecycleOwner, Observer { it?.let { showConfirmDialog() } })
        }
        addDisposable(viewModel.updateBottomViewSubject
                .subscribe { (requireActivity() as? IRefreshBottomView)?.refreshBottomView() })
        // The error is shown only when getContentIfNotHandled returns a non-null value.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.let { showError(it) } })
    }

    private fun showDeleteDialog() {
        // Each button is a label paired with its action; the cancel pair has an empty action, so
        // it only closes the dialog.
        showDialog(
                getString(R.string.deleteAccountTitle),
                getString(R.string.deleteAccountMessage),
                getString(R.string.deleteAccountButton) to { viewModel.deleteAccount() },
                getString(R.string.cancelButton) to {}
        )
    }

    private fun addAccountInfo(accountInfo: AccountDisplayInfo) {
        accountInfoImgLogo.run {
            // DiskCacheStrategy.RESOURCE tells Glide to cache the decoded, transformed image
            // rather than the downloaded source.
            ImageLoader.load(
                    imageView = this,
                    imageUrl = accountInfo.logo,
                    diskCacheStrategy = DiskCacheStrategy.RESOURCE
            )
        }
        accountInfoName.run { text = accountInfo.name }
    }

    private fun addAccountUiNodes(nodes: AccountHeaderInfo) {
        account_info_block_one.show()
        blockOneTitle.text = nodes.title ?: getString(R.string.defaultBlockOneTitle)
        addUiNodes(nodes.uiNodes, accountInfoBlockOneExtra)
        // Setting the listener again on a later emission replaces the earlier one, so one tap
        // still toggles only once.
        blockOneHeader.setOnClickListener { toggleBlockOne() }
    }

    private fun addUiNodesMesTariff(info: TariffInfo) {
        // The whole tariff block stays untouched when nodes is empty, even if historyNodes has
        // entries.
        if (info.nodes.isNotEmpty()) {
            account_info_block_tariff.show()

            tariffTitle.text = info.title ?: getString(R.string.defaultTariffTitle)
            // The extra container is shown here, so the tariff section starts expanded and
            // updateTariffArrow below sets the arrow to 0.
            accountInfoBlockTariffExtra.show()
            addUiNodes(info.nodes, accountInfoBlockTariffExtra)

            // Заполняем блок История
            val isNotEmptyHistory = info.historyNodes.isNotEmpty()
            if (isNotEmptyHistory) {
                accountInfoBlockTariffExtraTextHeader.show()
                accountInfoBlockTariffExtraTariffHistory.show()
                accountInfoBlockTariffExtraTextHeader.text =
                        info.historyTitle ?: getString(R.string.defaultTariffHistoryTitle)
                // History rows are indented by 12 dp, converted to pixels, through the NodeView
                // leftMargin.
                addUiNodes(info.historyNodes, accountInfoBlockTariffExtraTariffHistory, SizeUtils.dp(12))
            }

            updateTariffArrow()
            tariffHeader.setOnClickListener {
                // isNotEmptyHistory is captured when the block is filled, so later toggles show or
                // hide the history header and list only if history existed at that time.
                toggleTariffExtra(isNotEmptyHistory)
            }
        }
    }

    private fun addUiNodesMesCounterCom(counterComInfo: CounterComInfo) {
        // Visibility is decided by the isVisible flag, not by whether nodes is empty. No arrow
        // update runs here, so this arrow keeps its layout rotation until the first toggle.
        if (counterComInfo.isVisible) {
            account_info_block_counter_com.show()

            counterComHeader.setOnClickListener {
                toggleCounterComExtra()
            }

            counterComTitle.text =
                    counterComInfo.title ?: getString(R.string.defaultCounterComTitle)
            addUiNodes(counterComInfo.nodes, accountInfoBlockTwoCounterComExtraLinear)
        }
    }

    private fun addUiNodesMesCounter(counterInfo: CounterInfo) {
        // Unlike the other sections, the counter block is always shown, even when
        // counterInfo.nodes is empty.
        accountInfoBlockCounter.text =
                counterInfo.title ?: getString(R.string.defaultCounterTitle)
        accountInfoBlockCounter.show()
        account_info_block_counter.show()
        counterHeader.setOnClickListener {
            toggleCounterExtra()
        }
        updateCounterArrow()
        addUiNodes(counterInfo.nodes, accountInfoBlockCounterExtra)
    }

    private fun addUiNodesMesPrivileges(privilegesInfo: PrivilegesInfo?) {
        // A null privilegesInfo or an empty groups list leaves the block untouched.
        privilegesInfo?.let {
            if (privilegesInfo.groups.isNotEmpty()) {
                account_info_block_privileges.show()
                privilegesHeader.setOnClickListener {
                    togglePrivilegesExtra()
                }

                privilegesTitle.text = privilegesInfo.title

                // Example: with 3 groups, count becomes 1, 2 and then 3. The test count <= 2 holds
                // for the first two, so two dividers are added and none follows the last group.
                // With 1 group, 1 <= 0 fails, so no divider is added.
                var count = 0
                privilegesInfo.groups.forEach {
                    addUiNodes(it, accountInfoBlockPrivilegesExtra)

                    // Разделитель ставится между группами, после последней его нет
                    if (++count <= privilegesInfo.groups.size - 1) {
                        val separatorLayout = layoutInflater.inflate(
                                R.layout.item_account_info_divider, accountInfoBlockPrivilegesExtra, false
                        )
                        // Because a parent was passed to inflate with attachToRoot false, the
                        // divider already has layout params from that parent; only the width is
                        // forced to fill it.
                        separatorLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        accountInfoBlockPrivilegesExtra.addView(separatorLayout)
                    }
                }

                updatePrivilegesArrow()
            }
        }
    }

    /**
     * Adds one NodeView per node, in list order, at the end of the given container. A null
     * leftMargin is passed straight through to NodeView, and every row, including the first, gets
     * the same top margin.
     */
    private fun addUiNodes(
            values: List<UiNode>,
            view: LinearLayout,
            @Px leftMargin: Int? = null
    ) {
        values.forEach {
            val nodeView = NodeView(requireContext(), leftMargin = leftMargin)
            nodeView.bind(it.title, it.value)
            val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The top margin comes from the spacingXLarge dimension resource, converted to pixels.
            params.topMargin = ContextUtils.dimenPx(this, R.dimen.spacingXLarge)
            view.addView(nodeView, params)
        }
    }

    private fun showMesTariffHistory(
            values: List<MesTariffHistoryItem>,
            metaData: UiMetadata?
    ) {
        if (values.isNotEmpty()) {
            accountInfoBlockThree.show()
            // The title is the first metadata entry's title. It is null when metaData, its list or
            // its first entry is null, or when the list is empty.
            blockThreeTitle.text = metaData?.metaData?.firstOrNull()?.title
            accountInfoBlockThreeRvView.adapter = mesAdapter
            mesAdapter.setItems(values)
            mesAdapter.metaData = metaData
            blockThreeHeader.setOnClickListener {
                toggleBlockThree()
            }

            updateBlockThreeArrow()
        }
    }

    private fun showMoeContracts(contracts: ContractsInfo<MoeContractsInfo>) {
        if (contracts.items.isNotEmpty()) {
            account_info_block_two.show()
            accountInfoBlockTwoRvView.show()
            blockTwoTitle.text = contracts.title ?: getString(R.string.defaultBlockTwoTitle)

            // The layout manager is replaced each time the moe section is filled.
            accountInfoBlockTwoRvView.layoutManager = LinearLayoutManager(context)
            // Not a fixed size: an updated row changes its height, so the wrap-content list is
            // measured again on updates.
            accountInfoBlockTwoRvView.setHasFixedSize(false)
            accountInfoBlockTwoRvView.adapter = moeAdapter

            // Tapping a row's drop-down is forwarded to the view model. The updated contract comes
            // back through moeContractSelected, where updateItem redraws that row.
            moeAdapter.onDropDown = viewModel::onMoeContractDropDownClick
            moeAdapter.setItems(contracts.items)

            // Each fill with non-empty items registers another observer on the view lifecycle; all
            // of them are removed when the view is destroyed.
            viewModel.moeContractSelected.observe(
                    viewLifecycleOwner,
                    Observer { event ->
                        event?.getContentIfNotHandled()?.let {
                            moeAdapter.updateItem(it)
                        }
                    })

            blockTwoHeader.setOnClickListener {
                toggleBlockTwo()
            }
            updateBlockTwoArrow()
        }
    }

    /**
     * Shares block two with the moe section but wires no drop-down callback or selection observer,
     * so tko rows are not updated after they are set.
     */
    private fun showTkoContracts(contracts: ContractsInfo<TkoContractsInfo>) {
        if (contracts.items.isNotEmpty()) {
            account_info_block_two.show()
            accountInfoBlockTwoRvView.show()
            blockTwoTitle.text = contracts.title ?: getString(R.string.defaultBlockTwoTitle)

            tkoAdapter.setItems(contracts.items)
            accountInfoBlockTwoRvView.layoutManager = LinearLayoutManager(context)
            accountInfoBlockTwoRvView.adapter = tkoAdapter
            blockTwoHeader.setOnClickListener {
                toggleBlockTwo()
            }
            updateBlockTwoArrow()
        }
    }

    private fun showConfirmDialog() {
        // The title is left empty and there is a single button, whose action asks the view model
        // to clear data.
        showDialog("", getString(R.string.clearDataMessage),
                getString(R.string.clearDataButton) to {
                    viewModel.clearData()
                })
    }

    /**
     * All toggles follow the same pattern. If the view matches neither isGone nor isVisible,
     * nothing changes and the arrow is recomputed from the unchanged state.
     */
    private fun toggleCounterComExtra() {
        if (accountInfoBlockTwoCounterComExtraLinear.isGone) {
            accountInfoBlockTwoCounterComExtraLinear.show()
        } else if (accountInfoBlockTwoCounterComExtraLinear.isVisible) {
            accountInfoBlockTwoCounterComExtraLinear.hide()
        }
        updateCounterComArrow()
    }

    private fun toggleCounterExtra() {
        if (accountInfoBlockCounterExtra.isGone) {
            accountInfoBlockCounterExtra.show()
        } else if (accountInfoBlockCounterExtra.isVisible) {
            accountInfoBlockCounterExtra.hide()
        }
        updateCounterArrow()
    }

    private fun toggleBlockOne() {
        if (accountInfoBlockOneExtra.isGone) {
            accountInfoBlockOneExtra.show()
        } else if (accountInfoBlockOneExtra.isVisible) {
            accountInfoBlockOneExtra.hide()
        }
        updateBlockOneArrow()
    }

    private fun togglePrivilegesExtra() {
        if (accountInfoBlockPrivilegesExtra.isGone) {
            accountInfoBlockPrivilegesExtra.show()
        } else if (accountInfoBlockPrivilegesExtra.isVisible) {
            accountInfoBlockPrivilegesExtra.hide()
        }
        updatePrivilegesArrow()
    }

    /**
     * The history header and list are shown or hidden together with the tariff rows, but only when
     * history was present when the block was filled.
     */
    private fun toggleTariffExtra(isNotEmptyHistory: Boolean) {
        if (accountInfoBlockTariffExtra.isGone) {
            accountInfoBlockTariffExtra.show()
            if (isNotEmptyHistory) {
                accountInfoBlockTariffExtraTariffHistory.show()
                accountInfoBlockTariffExtraTextHeader.show()
            }
        } else if (accountInfoBlockTariffExtra.isVisible) {
            accountInfoBlockTariffExtra.hide()
            if (isNotEmptyHistory) {
                accountInfoBlockTariffExtraTariffHistory.hide()
                accountInfoBlockTariffExtraTextHeader.hide()
            }
        }
        updateTariffArrow()
    }

    /**
     * This toggles the extra container, not the list. The divider is hidden while expanded and
     * shown while collapsed, and only when the list itself is visible.
     */
    private fun toggleBlockTwo() {
        if (accountInfoBlockTwoExtra.isGone) {
            accountInfoBlockTwoExtra.show()
            if (accountInfoBlockTwoRvView.isVisible) {
                accountInfoBlockTwoDivider.hide()
            }
        } else if (accountInfoBlockTwoExtra.isVisible) {
            accountInfoBlockTwoExtra.hide()
            if (accountInfoBlockTwoRvView.isVisible) {
                accountInfoBlockTwoDivider.show()
            }
        }
        updateBlockTwoArrow()
    }

    /**
     * Here the list itself collapses, and the divider is visible only while the list is gone.
     */
    private fun toggleBlockThree() {
        if (accountInfoBlockThreeRvView.isGone) {
            accountInfoBlockThreeRvView.show()
            accountInfoBlockThreeDivider.hide()
        } else if (accountInfoBlockThreeRvView.isVisible) {
            accountInfoBlockThreeDivider.show()
            accountInfoBlockThreeRvView.hide()
        }
        updateBlockThreeArrow()
    }

    /**
     * The arrow methods read the container's current state, so a toggle calls them after the
     * visibility change: -90 means collapsed and 0 means expanded.
     */
    private fun updateCounterComArrow() {
        if (accountInfoBlockTwoCounterComExtraLinear.isGone) {
            accountInfoBlockTwoCounterComArrow.rotation = -90f
        } else if (accountInfoBlockTwoCounterComExtraLinear.isVisible) {
            accountInfoBlockTwoCounterComArrow.rotation = 0f
        }
    }

    private fun updateCounterArrow() {
        if (accountInfoBlockCounterExtra.isGone) {
            counterArrow.rotation = -90f
        } else if (accountInfoBlockCounterExtra.isVisible) {
            counterArrow.rotation = 0f
        }
    }

    private fun updatePrivilegesArrow() {
        if (accountInfoBlockPrivilegesExtra.isGone) {
            privilegesArrow.rotation = -90f
        } else if (accountInfoBlockPrivilegesExtra.isVisible) {
            privilegesArrow.rotation = 0f
        }
    }

    private fun updateBlockOneArrow() {
        if (accountInfoBlockOneExtra.isGone) {
            blockOneArrow.rotation = -90f
        } else if (accountInfoBlockOneExtra.isVisible) {
            blockOneArrow.rotation = 0f
        }
    }

    private fun updateBlockTwoArrow() {
        if (accountInfoBlockTwoExtra.isGone) {
            blockTwoArrow.rotation = -90f
        } else if (accountInfoBlockTwoExtra.isVisible) {
            blockTwoArrow.rotation = 0f
        }
    }

    private fun updateTariffArrow() {
        if (accountInfoBlockTariffExtra.isGone) {
            tariffArrow.rotation = -90f
        } else if (accountInfoBlockTariffExtra.isVisible) {
            tariffArrow.rotation = 0f
        }
    }

    private fun updateBlockThreeArrow() {
        if (accountInfoBlockThreeRvView.isGone) {
            blockThreeArrow.rotation = -90f
        } else if (accountInfoBlockThreeRvView.isVisible) {
            blockThreeArrow.rotation = 0f
        }
    }
}
