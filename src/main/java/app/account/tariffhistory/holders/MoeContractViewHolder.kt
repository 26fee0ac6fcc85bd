/*
 * Shows one contract: a title from the point and service names, a trimmed contact line, and a
 * nested list of counters that have both a service and a factory name, built with a fresh
 * MoeCountersAdapter on each bind. Tapping the header reports the item to onDropDown, then flips
 * the details group between shown and hidden, turning the arrow with it.
 */
package app.account.tariffhistory.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.tariffhistory.MoeCountersAdapter
import app.ids.ViewIds
import app.ids.ui.common.list.holder.BaseViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeContractViewHolder(
    itemView: View,
    val context: Context,
    private val onDropDown: (MoeContractsInfo) -> Unit,
) : BaseViewHolder<MoeContractsInfo>(itemView) {

    fun bind(item: MoeContractsInfo) {
        itemView.findViewById<TextView>(ViewIds.contractTitle).text = item.nmPu + " - " + item.nmService
        itemView.findViewById<TextView>(ViewIds.contractContact).text = item.nmContact?.trim()
        // When counterInfo is null, the counter views keep whatever visibility the previous bind
        // gave them.
        item.counterInfo?.let { counter ->
            if (counter.filterCounters().isNotEmpty()) {
                itemView.findViewById<TextView>(ViewIds.contractCountersTitle).visibility = View.VISIBLE
                val countersAdapter = MoeCountersAdapter()
                countersAdapter.setItems(counter.filterCounters())
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).visibility = View.VISIBLE
                // Nested scrolling is off so the inner list moves with the outer one instead of
                // scrolling on its own.
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).isNestedScrollingEnabled = false
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).layoutManager = LinearLayoutManager(context)
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).adapter = countersAdapter
            } else {
                itemView.findViewById<TextView>(ViewIds.contractCountersTitle).visibility = View.GONE
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).visibility = View.GONE
            }
        }
        // The listener is replaced on each bind, so a tap always refers to the item last bound
        // here.
        itemView.findViewById<ConstraintLayout>(ViewIds.contractHeader).setOnClickListener {
            item.toggleCounters()
        }
    }

    private fun MoeContractsInfo.toggleCounters() {
        // onDropDown runs before the details group changes.
        onDropDown(this)
        // Only VISIBLE and GONE are handled; INVISIBLE is left as is. Collapsed turns the arrow to
        // -90 degrees, expanded back to 0.
        if (itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility == View.VISIBLE) {
            itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.contractArrow).rotation = -90f
        } else if (itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility == View.GONE) {
            itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.contractArrow).rotation = 0f
        }
    }


    /**
     * Drops counters missing either name; it is computed afresh on each call, twice per bind.
     */
    private fun List<MoeCountersInfo>.filterCounters() =
        filter { it.nmService != null && it.nmFactory != null }
}
