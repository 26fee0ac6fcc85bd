/*
 * Shows MesTariffHistoryItem rows through MesTariffViewHolder, giving each new holder the current
 * metaData so it can fill its column titles. setItems stores the list reference without notifying
 * the RecyclerView.
 */
package app.account.tariffhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.tariffhistory.holders.MesTariffViewHolder
import app.ids.ViewResIds
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

class TariffHistoryAdapter : RecyclerView.Adapter<MesTariffViewHolder>() {
    private var items: List<MesTariffHistoryItem> = mutableListOf()
    /**
     * Read only in onCreateViewHolder, so it must be set before the first rows are laid out;
     * holders created earlier keep the value they got.
     */
    var metaData: UiMetadata? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MesTariffViewHolder =
        MesTariffViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(ViewResIds.itemMesTariffHistory, parent, false),
            metaData, parent.context
        )


    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: MesTariffViewHolder, position: Int) {
        holder.bind(items[position])
    }


    fun setItems(data: List<MesTariffHistoryItem>) {
        items = data
    }
}
