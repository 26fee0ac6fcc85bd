/*
 * Bill row of a MES account: period, number, charged and paid sums.
 */
package ru.valledex.lkkcomu.domain.entity.bills_indications_details

data class MesBillsData(
    val period: String,
    val billNumber: String,
    val charged: Double,
    val payed: Double
)
