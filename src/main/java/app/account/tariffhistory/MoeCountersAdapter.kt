/*
 * Lists moe counters in a RecyclerView, each counter inflated into the contract counter row
 * layout. setItems replaces the whole list and redraws every row.
 */
package app.account.tariffhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.tariffhistory.holders.MoeCountersViewHolder
import app.util.ext.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeCountersAdapter : RecyclerView.Adapter<MoeCountersViewHolder>() {
    private var items: List<MoeCountersInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoeCountersViewHolder =
        MoeCountersViewHolder(parent.inflate(R.layout.item_contract_counter))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MoeCountersViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(data: List<MoeCountersInfo>) {
        // toList makes a new list, so later changes to the caller's list stay out of the adapter.
        items = data.toList()
        notifyDataSetChanged()
    }
}
