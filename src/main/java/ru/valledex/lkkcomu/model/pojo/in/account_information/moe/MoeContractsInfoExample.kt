/*
 * Envelope of MOE contract rows under the data key.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

class MoeContractsInfoExample(val data: List<MoeContractsInfo>? = null)
