/*
 * Shows tko contracts in a RecyclerView. Unlike the counter adapters, each holder also receives
 * the parent's context. setItems replaces the whole list and redraws every row.
 */
package app.account.tariffhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.tariffhistory.holders.TkoContractViewHolder
import app.ids.ViewResIds
import app.util.ext.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo

/**
 * Contract rows of a tko account. They use the same row layout as the moe contracts.
 */
class TkoContractsAdapter : RecyclerView.Adapter<TkoContractViewHolder>() {
    private var items: List<TkoContractsInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TkoContractViewHolder =
        TkoContractViewHolder(parent.inflate(ViewResIds.itemMoeContract), parent.context)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TkoContractViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(data: List<TkoContractsInfo>) {
        // A copy of the caller's list, so the caller can change its own list without changing the
        // rows shown.
        items = data.toList()
        notifyDataSetChanged()
    }
}
