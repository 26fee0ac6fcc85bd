/*
 * A titled list of contracts, generic over the contract row type.
 */
package app.account.info

class ContractsInfo<T>(val title: String?, val items: List<T>)
