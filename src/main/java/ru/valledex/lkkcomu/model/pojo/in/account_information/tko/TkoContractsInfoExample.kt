/*
 * Envelope of TKO contract rows under the data key.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

class TkoContractsInfoExample(val data: List<TkoContractsInfo>? = null)
