package app.ids.core.host

/**
 * Implemented by an activity that shows contract screens and reacts to their changes.
 */
interface ContractHost {
    fun onContractDeleted()
}
