package ru.valledex.lkkcomu.domain.entity.statistics

/** A payment of `amount` made on `date` ("yyyy-MM-dd..."). */
data class StatsMesPayedItem(val date: String, val amount: Double)
