package app.ids.domain.core.interactors

import app.client.core.domain.SessionProvider
import io.reactivex.Completable
import app.client.core.domain.rx.flatMapExampleSuccess
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.ContractService
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * Contracts of the signed-in user, read and changed through ContractService with the current
 * session. The last fetched list is kept in memory.
 */
class ContractInteractorImpl(
        private val contractService: ContractService,
        private val sessionProvider: SessionProvider
) : ContractInteractor {

    @Volatile
    var contracts: List<Contract> = emptyList()
        private set

    @Volatile
    override var savedContract: Contract? = null
        private set

    /**
     * A contract missing from the fetched list is returned as it was given.
     */
    override fun setUpAndGetContract(contract: Contract): Single<Contract> =
            fetchContracts()
                    .map { list -> list.firstOrNull { it.idService == contract.idService } ?: contract }
                    .doOnSuccess(::saveContract)

    /**
     * An answer without a link fails with NoSuchElementException.
     */
    override fun getContractPayLink(idService: Int): Single<String> =
            Single.defer { contractService.getContractPayLink(sessionProvider.getSession(), idService) }
                    .map { response -> response.data.orEmpty().mapNotNull { it.link }.first() }

    override fun deleteContract(idService: Int): Completable =
            Single.defer { contractService.deleteContract(sessionProvider.getSession(), idService) }
                    .flatMapExampleSuccess().ignoreElement()

    override fun fetchContracts(): Single<List<Contract>> =
            Single.defer { contractService.getContracts(sessionProvider.getSession()) }
                    .map { it.data.orEmpty() }
                    .doOnSuccess { contracts = it }

    override fun saveContract(contract: Contract) {
        savedContract = contract
    }
}
