/*
 * Feeds MoeContractsInfo entries into a RecyclerView, creating one MoeContractViewHolder per row
 * and handing each the onDropDown callback. setItems replaces the whole list, while updateItem
 * finds the stored entry equal to the given one, swaps it in and redraws only that row.
 */
package app.account.tariffhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.tariffhistory.holders.MoeContractViewHolder
import app.ids.ViewResIds
import app.util.ext.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo

class MoeContractsAdapter : RecyclerView.Adapter<MoeContractViewHolder>() {
    private var items: MutableList<MoeContractsInfo> = mutableListOf()
    /**
     * Must be assigned before rows are created, because onCreateViewHolder reads it and a lateinit
     * property throws if unset.
     */
    lateinit var onDropDown: (MoeContractsInfo) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoeContractViewHolder =
        MoeContractViewHolder(parent.inflate(ViewResIds.itemMoeContract), parent.context, onDropDown)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MoeContractViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(data: List<MoeContractsInfo>) {
        items = data.toMutableList()
        notifyDataSetChanged()
        notifyItemChanged(0)
    }

    fun updateItem(item: MoeContractsInfo) {
        val index = items.indexOf(item)
        items[index] = item
        notifyItemChanged(index)
    }
}
