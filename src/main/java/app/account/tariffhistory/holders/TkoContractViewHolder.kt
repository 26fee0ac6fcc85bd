/*
 * Shows one waste contract: a title from the point and service names, a trimmed contact line, and
 * a nested list of counters having both a service and a factory name, built with a fresh
 * TkoCountersAdapter per bind. A header tap flips the details group between shown and hidden and
 * turns the arrow; no callback is told.
 */
package app.account.tariffhistory.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.tariffhistory.TkoCountersAdapter
import app.ids.ViewIds
import app.ids.ui.common.list.holder.BaseViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo

class TkoContractViewHolder(
    itemView: View,
    private val context: Context,
) : BaseViewHolder<TkoContractsInfo>(itemView) {


    /**
     * Attached once at construction, because toggling uses only this holder's views and no bound
     * item.
     */
    init {
        itemView.findViewById<ConstraintLayout>(ViewIds.contractHeader)
            .setOnClickListener {
                toggleCounters()
            }
    }


    @SuppressLint("SetTextI18n")
    fun bind(item: TkoContractsInfo) {
        itemView.findViewById<TextView>(ViewIds.contractTitle)
            .text = "${item.nmPu} - ${item.nmService}"
        itemView.findViewById<TextView>(ViewIds.contractContact).text = item.nmContact?.trim()
        // When counterInfo is null, the counter views keep the visibility set by the previous
        // bind.
        item.counterInfo?.let { counter ->
            if (counter.filterCounters().isNotEmpty()) {
                itemView.findViewById<TextView>(ViewIds.contractCountersTitle).visibility = View.VISIBLE
                val countersAdapter = TkoCountersAdapter()
                countersAdapter.setItems(counter.filterCounters())
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).visibility = View.VISIBLE
                // Nested scrolling is off so the inner list moves with the outer list rather than
                // scrolling separately.
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).isNestedScrollingEnabled = false
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).layoutManager =
                    LinearLayoutManager(context)
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).adapter = countersAdapter

            } else {
                itemView.findViewById<TextView>(ViewIds.contractCountersTitle).visibility = View.GONE
                itemView.findViewById<RecyclerView>(ViewIds.contractCounters).visibility = View.GONE
            }
        }
    }

    private fun toggleCounters() {
        // Only VISIBLE and GONE are handled; an INVISIBLE group stays as it is. Collapsing turns
        // the arrow to -90 degrees, expanding back to 0.
        if (itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility == View.VISIBLE) {
            itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.contractArrow).rotation = -90f
        } else if (itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility == View.GONE) {
            itemView.findViewById<Group>(ViewIds.contractDetailsGroup).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.contractArrow).rotation = 0f
        }
    }

    /**
     * Keeps counters whose service and factory names are both non-null; recomputed on each call,
     * twice per bind.
     */
    private fun List<TkoCountersInfo>.filterCounters() =
        filter { it.nmService != null && it.nmFactory != null }
}
