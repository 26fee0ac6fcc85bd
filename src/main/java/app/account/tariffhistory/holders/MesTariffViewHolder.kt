/*
 * Renders one tariff history entry as two text blocks: a period from the start and end dates, and
 * up to six named tariff values, each shown as money followed by a unit string. Column titles are
 * filled once, at construction, from the UiMetadata given, while bind fills the values for each
 * item shown.
 */
package app.account.tariffhistory.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ids.StringIds
import app.ids.ViewIds
import app.ids.ui.common.list.holder.BaseViewHolder
import app.ids.util.formatDate
import app.ids.util.formatMoney
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

class MesTariffViewHolder(
    itemView: View, data: UiMetadata?,
    private val context: Context,
) : BaseViewHolder<Unit>(itemView) {


    init {
        bindFields(data)
    }


    @SuppressLint("SetTextI18n")
    fun bind(item: MesTariffHistoryItem) {
        var tariff: String
        // Start gets a trailing slash so the end can be appended: start A and end B give "A/B",
        // start only gives "A/", end only gives "B", neither gives "".
        val startDate: String = item.dtSt?.let { dt ->
            dt.formatDate()+"/"
        }?:""

        val period = item.dtEn?.let { dt ->
            startDate+dt.formatDate()
        }?:startDate

        itemView.findViewById<TextView>(ViewIds.tariffHistoryPeriod).text = period
        // A line is added only when both its name and value are non-null, joined by newlines; if
        // the first pair is missing, the next line starts with a newline because tariff is empty.
        tariff = item.nmT1?.let { name ->
            item.vlT1Tariff?.let { tariff -> "$name ${tariff.formatTariff()}" }
        } ?: ""
        tariff = item.nmT2?.let { name ->
            item.vlT2Tariff?.let { value ->
                tariff + "\n" + "$name ${value.formatTariff()}"
            }
        } ?: tariff
        tariff = item.nmT3?.let { name ->
            item.vlT3Tariff?.let { value ->
                tariff + "\n" + "$name ${value.formatTariff()}"
            }
        } ?: tariff
        tariff = item.nmT1Within?.let { name ->
            item.vlT1TariffWithin?.let { value ->
                tariff + "\n" + "$name ${value.formatTariff()}"
            }
        } ?: tariff
        tariff = item.nmT2Within?.let { name ->
            item.vlT2TariffWithin?.let { value ->
                tariff + "\n" + "$name ${value.formatTariff()}"
            }
        } ?: tariff
        tariff = item.nmT3Within?.let { name ->
            item.vlT3TariffWithin?.let { value ->
                tariff + "\n" + "$name ${value.formatTariff()}"
            }
        } ?: tariff
        itemView.findViewById<TextView>(ViewIds.tariffHistoryValues).text =
            tariff
    }

    /**
     * Formats through formatMoney with the holder's context, then appends the localized tariff
     * unit after a space.
     */
    private fun Float.formatTariff() = "${formatMoney(context)} ${context.getString(StringIds.tariffUnit)}"


    // Column titles come from the fields of the first metadata block
    private fun bindFields(data: UiMetadata?) {
        // With more than two fields, the period title joins fields 0 and 1 with a slash and the
        // values title joins fields 2 and 3 through titlesFormat; otherwise fields 0 and 1 are
        // used as they are. Null metadata or fields leaves the layout's titles.
        data?.metaData?.firstOrNull()?.fields?.let { fields ->
            if (fields.size > 2) {
                itemView.findViewById<TextView>(ViewIds.tariffHistoryPeriodTitle).text = "${fields.getOrNull(0)?.title}/"
                fields.getOrNull(1)?.let { itemView.findViewById<TextView>(ViewIds.tariffHistoryPeriodTitle).text = itemView.findViewById<TextView>(ViewIds.tariffHistoryPeriodTitle).text.toString() + it.title }
                itemView.findViewById<TextView>(ViewIds.tariffHistoryValuesTitle).text = fields.getOrNull(2)?.title
                fields.getOrNull(3)?.let { itemView.findViewById<TextView>(ViewIds.tariffHistoryValuesTitle).text = context.getString(StringIds.titlesFormat, itemView.findViewById<TextView>(ViewIds.tariffHistoryValuesTitle).text.toString(), it.title) }
            } else {
                itemView.findViewById<TextView>(ViewIds.tariffHistoryPeriodTitle).text = fields.getOrNull(0)?.title
                itemView.findViewById<TextView>(ViewIds.tariffHistoryValuesTitle).text = fields.getOrNull(1)?.title
            }
        }
    }

}
