package app.ids.domain.core.interactors

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

interface ContractInteractor {

    /**
     * Makes the contract the current one and returns its latest state from the contract list.
     */
    fun setUpAndGetContract(contract: Contract): Single<Contract>

    fun getContractPayLink(idService: Int): Single<String>

    fun deleteContract(idService: Int): Completable

    fun fetchContracts(): Single<List<Contract>>

    fun saveContract(contract: Contract)

    /** The contract saved last, for screens that receive only the source kind. */
    val savedContract: Contract?
}
