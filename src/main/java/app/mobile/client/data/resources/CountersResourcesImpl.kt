/*
 * Builds the counters texts from string resources of the given context.
 */
package app.mobile.client.data.resources

import android.content.Context
import app.R
import app.client.core.utils.MoneyFormatter
import app.mobile.client.domain.resources.CountersResources

class CountersResourcesImpl(private val context: Context) : CountersResources {

    override fun getMesCounterSuccessMessage(): String =
        context.getString(R.string.counters_success_message)

    /**
     * Blank names count as missing. With both names it gives the formatted header, with one it
     * gives that name alone, and with none it gives null. For example, meter "A" and mpi " " give
     * "A".
     */
    override fun getFormattedMesCounterHeader(nmMeter: String?, nmMpi: String?): String? {
        val meter = nmMeter?.takeIf { it.isNotBlank() }
        val mpi = nmMpi?.takeIf { it.isNotBlank() }
        return when {
            meter != null && mpi != null -> context.getString(R.string.counters_header_format, meter, mpi)
            else -> meter ?: mpi
        }
    }

    override fun getIndicationPeriod(dayStart: Int, dayEnd: Int): String =
        context.getString(R.string.counters_indication_period, dayStart, dayEnd)

    /**
     * The charge is formatted by MoneyFormatter before it is put into the string.
     */
    override fun getChargeDescription(smCharge: Double): String =
        context.getString(R.string.counters_charge_description, MoneyFormatter.format(smCharge, context))

    override fun getMoeEmptyTransactionMessage(): String =
        context.getString(R.string.counters_moe_empty_message)
}
