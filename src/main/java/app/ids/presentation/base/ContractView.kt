package app.ids.presentation.base

/**
 * Marks a screen that shows a contract.
 */
interface ContractView
