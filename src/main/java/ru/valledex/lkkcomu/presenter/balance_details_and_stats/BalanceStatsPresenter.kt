/*
 * Drives a balance statistics screen. It first gets a list of per-period stats and a selected
 * position from the period interactor. Then, based on the account's provider code, it fetches
 * charged and paid stats, and for one group also indications and consumption, through the stats
 * repository. The account repo processes each result, and the combined list is shown on the view.
 * The repo's showingStats list is shared state: loading writes it and every display and navigation
 * method reads it. The interactor's selected period is kept in step with the shown item, and
 * reloads happen on first attach and when the history date changes.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.client.core.model.AccountRepo
import app.ids.common.log.logError
import app.common.core.platform.routes.screens.DetailsScreen
import app.common.core.platform.routes.screens.HistoryScreen
import app.common.core.platform.routes.screens.IndicationsScreen
import app.ids.presentation.base.AppSchedulers as Schedulers
import balance.stats.view.BalanceStatsView
import balance.stats.view.StatsMode
import app.ids.core.Logger as AppLogger
import app.mobile.core.domain.interactor.Router
import app.common.core.util.navigation.period.BalancePeriodInteractor
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * Presenter for [BalanceStatsView]. It loads consumption/charge
 * stats and shows them via view
 * Also it opens details, history and indications screens
 */
@InjectViewState
class BalanceStatsPresenter(
    private val repo: AccountRepo,
    private val statsRepo: StatsRepository,
    private val balancePeriodInteractor: BalancePeriodInteractor,
    private val schedulers: Schedulers,
    private val router: Router
) : BaseMvpPresenter<BalanceStatsView>() {

    // subject that emits whenever view is attached to presenter
    private val viewAttachSubject: PublishSubject<Unit> = PublishSubject.create()

    // selected stats mode
    private var selectedMode: StatsMode = StatsMode.CONSUMPTION


    /**
     * Loads stats for [selectedPos]
     */
    private fun loadMoeStats(selectedPos: Int) {
        // Charged stats are fetched and processed before the payment request is built, because
        // repo.simpleStatsQuery is read inside flatMap, after processRepo has run.
        val subscription = statsRepo.getMoeChargedStats(repo.moeChargedStatsQuery)
            .flatMap {
                repo.processMoeStatsCharged(it)
                statsRepo.getMoePaymentStats(repo.simpleStatsQuery)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                {
                    repo.processMoeStatsPayed(it)
                    val showingStats = repo.showingStats
                    // A position of -1 means "select the newest item": with 12 stats the initial
                    // position becomes 11.
                    val initialPos = if (selectedPos == -1) showingStats.size - 1 else selectedPos
                    viewState.showNextPageStats(showingStats, initialPos)
                    // Undoes the setPreviousEnabled(true) made when loading began; showMonthAt
                    // below then sets the next button from the chosen stat.
                    viewState.setPreviousEnabled(false)
                    showMonthAt(initialPos, animate = false)
                },
                { AppLogger.e(it) }
            )
        // Registered with the base presenter so the request is disposed together with the
        // presenter.
        addDisposable(subscription)

    }

    /**
     * Loads stats for [selectedPos]
     */
    private fun loadTkoStats(selectedPos: Int) {
        val subscription = statsRepo.getTkoChargedStats(repo.tkoChargedStatsQuery)
            .flatMap {
                repo.processTkoStatsCharged(it)
                statsRepo.getTkoPaymentStats(repo.simpleStatsQuery)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                {
                    repo.processTkoStatsPayed(it)
                    val showingStats = repo.showingStats
                    val initialPos = if (selectedPos == -1) showingStats.size - 1 else selectedPos
                    // Same flow as the other loaders, except the view is asked to show the first
                    // page rather than the next or last one.
                    viewState.showFirstPageStats(showingStats, initialPos)
                    viewState.setPreviousEnabled(false)
                    showMonthAt(initialPos, animate = false)
                },
                { AppLogger.e(it) }
            )
        addDisposable(subscription)
    }

    /**
     * Holds both zipped results so they can travel as one value; only the consumption part is
     * handed to the repo afterwards.
     */
    private data class MesStatsComposed(
        val mesIndicationExample: MesIndicationsExample,
        val mesConsumptionStatsExample: MesConsumptionStatsExample
    )

    /**
     * Loads stats for [selectedPos]
     */
    private fun loadMesStats(selectedPos: Int) {
        /**
         * Four requests in sequence: charged, then payment, then indications and consumption in
         * parallel via zip. Each step runs after the previous result has been processed into the
         * repo.
         */
        val subscription = statsRepo.getMesChargedStats(repo.simpleStatsQuery)
            .subscribeOn(schedulers.io())
            .flatMap {
                repo.processMesStatsCharged(it)
                statsRepo.getMesPaymentStats(repo.simpleStatsQuery)
            }
            .flatMap {
                repo.processMesStatsPayed(it)
                val mesIndications = statsRepo.getMesIndications(repo.simpleStatsQuery)
                val mesIndConsumption = statsRepo.getMesConsumptionStats(repo.simpleStatsQuery)
                // zip waits for both requests; if either fails, the whole chain ends in the error
                // handler and the view is not updated.
                Single.zip(
                    mesIndications,
                    mesIndConsumption,
                    BiFunction { mesIndicationExample: MesIndicationsExample, mesConsumptionStatsExample: MesConsumptionStatsExample ->
                        MesStatsComposed(mesIndicationExample, mesConsumptionStatsExample)
                    })
            }
            .observeOn(schedulers.ui())
            .subscribe(
                {
                    repo.processMesConsumptionStats(it.mesConsumptionStatsExample)
                    val showingStats = repo.showingStats
                    val initialPos = if (selectedPos == -1) showingStats.size - 1 else selectedPos
                    viewState.showLastPageStats(showingStats, initialPos)
                    viewState.setPreviousEnabled(false)
                    showMonthAt(initialPos, animate = false)
                },
                { AppLogger.e(it) }
            )
        addDisposable(subscription)
    }

    /**
     * Moves forward on month
     */
    fun incrementMonth() {
        viewState.setPreviousEnabled(true)
        // ignoreElement keeps only completion or failure, so the stats reload starts after the
        // selected month has moved.
        val forwardStatsLoading = balancePeriodInteractor.incrementSelectedMonth()
            .ignoreElement()
        loadStatsForPeriod(forwardStatsLoading, forward = true)
    }

    /**
     * Moves backward on month
     */
    fun decrementMonth() {
        viewState.setPreviousEnabled(true)
        val backwardStatsLoading = balancePeriodInteractor.decrementSelectedMonth()
            .ignoreElement()
        loadStatsForPeriod(backwardStatsLoading, forward = false)
    }

    /** Loads stats and shows them on the screen */
    private fun loadStats() {
        viewState.setPreviousEnabled(true)
        // An already-completed Completable means no month shift, so only the boundary stats for
        // the current period are requested.
        loadStatsForPeriod(Completable.complete(), false)
    }

    /**
     * Loads stats after [periodLoading]
     */
    private fun loadStatsForPeriod(periodLoading: Completable, forward: Boolean) {
        // The period change runs first, then the boundary stats are fetched. Their list and
        // selected position are destructured, and the list is stored in the repo before the
        // provider-specific loader runs. On error the previous button is disabled again.
        val statsLoading = periodLoading
            .andThen(balancePeriodInteractor.getBoundaryStats(forward))
            .observeOn(schedulers.ui())
            .doOnError { viewState.setPreviousEnabled(false) }
            .subscribe(
                { (stats, selectedPos) ->
                    repo.showingStats = stats

                    // stats loading depends on the account's provider code
                    when (repo.accountToAct.kdProvider) {
                        // Code 6 uses the Tko loader, 2 the Moe loader, and 1, 5, 7, 10, 12 and 13
                        // the Mes loader. Any other code stores the boundary list but shows
                        // nothing.
                        6 -> loadTkoStats(selectedPos)
                        2 -> loadMoeStats(selectedPos)
                        1, 5, 7, 10, 12, 13 -> loadMesStats(selectedPos)
                        else -> {
                            /* do nothing */
                        }
                    }
                },
                { it.logError() }
            )
        addDisposable(statsLoading)
    }


    /**
     * Moves to details screen
     */
    fun openDetails() {
        router.navigateTo(DetailsScreen)
    }

    /**
     * Change stats mode
     */
    fun changeMode(selectedPos: Int, selectedMode: StatsMode) {
        // The mode is stored so that later showMonthAt calls render with it; this call redraws the
        // current position without animation.
        this.selectedMode = selectedMode
        viewState.showStats(selectedPos, repo.showingStats, false, this.selectedMode)
    }

    /**
     * Shows stat details for [selectedPos]
     */
    fun showMonthAt(selectedPos: Int, animate: Boolean = true) {
        val stats = repo.showingStats
        viewState.showStats(selectedPos, stats, animate, selectedMode)
        // selectedPos must lie within 0 until the list size; otherwise indexing throws.
        val stat = stats[selectedPos]
        // Keeps the interactor's selected period equal to the shown item, which later month shifts
        // start from.
        balancePeriodInteractor.selectPeriod(stat.period)
        viewState.setNextEnabled(stat.isAvailableNextPeriod)
    }

    /**
     * Shows previous stats or load them via backend
     */
    fun onPreviousStat(selectedPos: Int, item: ShowingStat) {
        // At the first loaded item, the interactor moves one month back and stats reload;
        // otherwise the view simply steps to the previous item.
        if (selectedPos == 0)
            decrementMonth()
        else
            showMonthAt(selectedPos - 1)
    }

    /**
     * Shows next stats or load them via backend
     */
    fun onNextStat(selectedPos: Int, item: ShowingStat) {
        val showingStats = repo.showingStats
        val lastPos = showingStats.size - 1
        // With 5 stats, position 3 steps to 4. At position 4, a reload for the next month happens
        // only if that item allows a next period; otherwise nothing happens.
        if (selectedPos < lastPos)
            showMonthAt(selectedPos + 1)
        else if (selectedPos == lastPos && item.isAvailableNextPeriod)
            incrementMonth()
        // else do nothing
    }

    fun openHistory() {
        router.navigateTo(HistoryScreen)
    }

    fun openIndications() {
        router.navigateTo(IndicationsScreen)
    }

    override fun attachView(view: BalanceStatsView) {
        super.attachView(view)
        // Each attach emits here, so the sampled history-date stream below delivers its latest
        // pending date.
        viewAttachSubject.onNext(Unit)
    }

    override fun onDestroy() {
        // reset selected period
        balancePeriodInteractor.selectPeriod(null)
        super.onDestroy()
    }

    /**
     * The history-date subscription is created only on first attach, so one exists per presenter.
     * loadStats is also called directly so stats appear without waiting for a date emission.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // reload stats when the history date changes
        val subscription = balancePeriodInteractor.observeHistoryDate()
            .distinctUntilChanged()
            // deliver the latest date when the view gets attached
            .sample(viewAttachSubject, true)
            .subscribe(
                {
                    AppLogger.d("Date was changed: $it")
                    // Each distinct date, delivered at the next view attach, triggers a full
                    // reload starting from the boundary stats.
                    loadStats()
                },
                { AppLogger.e(it) }
            )
        addDisposable(subscription)

        // load stats
        loadStats()
    }

}
