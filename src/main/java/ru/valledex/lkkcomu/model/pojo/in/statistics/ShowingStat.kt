package ru.valledex.lkkcomu.model.pojo.`in`.statistics

/**
 * One month of balance statistics. `period` is the first day of the month as "yyyy-MM-dd"; the
 * amounts and zone readings are filled in by the account repo from the stats answers.
 */
data class ShowingStat(
    val period: String,
    val isAvailableNextPeriod: Boolean,
    var charged: Float = 0f,
    var payed: Float = 0f,
    var tariffZone1Name: String? = null,
    var tariffZone2Name: String? = null,
    var tariffZone3Name: String? = null,
    var zone1Value: Float? = null,
    var zone2Value: Float? = null,
    var zone3Value: Float? = null
) {
    /** Payments above the month's charges; 0 when nothing was overpaid. */
    val overPay: Float
        get() = (payed - charged).coerceAtLeast(0f)
}
