/*
 * Builds the services screen in onViewCreated. BrileVoViewModel decides whether the menu block is
 * shown, and ServicesMenuPresenter handles its taps. OrderedServicesPresenter supplies the ordered
 * services, the loading message, the error and the selected period. Contracts are fetched once per
 * view, and that subscription is disposed with the view. The account is handed to the presenter
 * last, after every observer and period button is in place.
 */
package ru.valledex.lkkcomu.altai

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.brilevo.BrileVoViewModel
import app.client.core.model.AccountRepo
import app.ids.common.log.logError
import app.ids.domain.core.interactors.ContractInteractor
import app.ids.presentation.features.contracts.ui.contract.details.ContractDetailsFragment
import app.jalbetia.OrderedServicesPresenter
import app.jalbetia.adapter.OrderedServicesAdapter
import app.jalbetia.base.BaseServicesPresenter.Period
import app.services.menu.ServicesMenuPresenter
import app.util.ext.hideIf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * The services screen: the services menu while it is offered, the user's contracts (a tap opens
 * their details) and the ordered services of the account the account main shows, by period.
 */
class ServicesFragment : Fragment(R.layout.fragment_services) {

    private val menuPresenter: ServicesMenuPresenter by viewModel()
    private val menuAvailability: BrileVoViewModel by viewModel()
    private val presenter: OrderedServicesPresenter by viewModel()
    private val contractInteractor: ContractInteractor by inject()
    private val accountRepo: AccountRepo by inject()
    private var contractsLoad: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val menu = view.findViewById<View>(R.id.services_menu)
        val contracts = view.findViewById<LinearLayout>(R.id.services_contracts)
        val periods = view.findViewById<RadioGroup>(R.id.services_periods)
        val message = view.findViewById<TextView>(R.id.services_message)
        val error = view.findViewById<TextView>(R.id.services_error)
        // Both adapter callbacks are empty lambdas, so taps on ordered services do nothing on this
        // screen.
        val adapter = OrderedServicesAdapter({ _, _ -> }, {})
        view.findViewById<RecyclerView>(R.id.services_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        menuAvailability.servicesMenuVisibilityState.observe(viewLifecycleOwner) { menu.hideIf(!it) }
        view.findViewById<View>(R.id.services_ads).setOnClickListener { menuPresenter.openAdsServices() }
        view.findViewById<View>(R.id.services_alt).setOnClickListener { menuPresenter.openAltServices() }

        // One button per contract is appended to whatever the container already holds. A failed
        // fetch is only logged and leaves the container as it was.
        contractsLoad = contractInteractor.fetchContracts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                list.forEach { contract ->
                    contracts.addView(Button(context).apply {
                        text = contract.contractNumber
                        setOnClickListener {
                            // The details replace the activity's main container directly, not
                            // through the router, and are added to the back stack so back returns
                            // here.
                            parentFragmentManager.beginTransaction().replace(R.id.main_container,
                                ContractDetailsFragment.newInstance(contract)).addToBackStack(null).commit()
                        }
                    })
                }
            }, { it.logError() })

        presenter.orderedServices.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            // The adapter is told its whole data set changed after every new list.
            adapter.notifyDataSetChanged()
        }
        presenter.loadingServicesMessageState.observe(viewLifecycleOwner) { message.setText(it) }
        presenter.loadingServicesVisibilityState.observe(viewLifecycleOwner) { message.hideIf(!it) }
        // A null resource id clears the error text; otherwise the string resource is shown.
        presenter.errorState.observe(viewLifecycleOwner) { error.text = it?.let { id -> getString(id) } }
        val labels = resources.getStringArray(R.array.services_periods)
        // Labels are read by ordinal, so services_periods must hold one label per Period value in
        // declaration order.
        Period.values().forEach { period ->
            periods.addView(RadioButton(context).apply {
                text = labels[period.ordinal]
                setOnClickListener { presenter.changePeriod(period) }
            })
        }
        // RadioGroup gives children added without an id one of its own, so the button at the
        // presenter's period ordinal can be checked by that id. Checking fires no click, so
        // changePeriod is not called for the initial selection.
        periods.check(periods.getChildAt(presenter.period.ordinal).id)
        // Without an account to act on the presenter asks for one.
        presenter.changeAccount(runCatching { accountRepo.accountToAct }.getOrNull()?.let {
            // Provider code 2 maps to MOE, 6 to TKO and any other code to MES. For example,
            // kdProvider 6 with number N gives CatalogAccount(TKO, N).
            CatalogAccount(when (it.kdProvider) { 2 -> Provider.MOE; 6 -> Provider.TKO; else -> Provider.MES }, it.accountNumber)
        })
    }

    override fun onDestroyView() {
        contractsLoad?.dispose()
        super.onDestroyView()
    }
}
