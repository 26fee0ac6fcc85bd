/*
 * Envelope of MES tariff history rows; data is null when absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

class MesTariffHistoryExample(val data: List<MesTariffHistoryItem>? = null)
