/*
 * Supplies meter screen texts: messages, a meter header that may be null, an indication period and
 * a charge description.
 */
package app.mobile.client.domain.resources

interface CountersResources {

    fun getMesCounterSuccessMessage(): String

    fun getFormattedMesCounterHeader(nmMeter: String?, nmMpi: String?): String?

    fun getIndicationPeriod(dayStart: Int, dayEnd: Int): String

    fun getChargeDescription(smCharge: Double): String

    fun getMoeEmptyTransactionMessage(): String
}
