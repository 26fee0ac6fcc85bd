/*
 * Shows one ordered-service date header whose tap expands or collapses a nested list of that
 * date's entries. bind writes the request date and hands the item's vlData to an
 * OrderedServiceInfoAdapter that this holder owns. The payment and bill-print callbacks pass
 * through unchanged to that adapter.
 */
package app.jalbetia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.client.core.utils.MoneyFormatter
import app.util.ext.hide
import app.util.ext.isVisible
import app.util.ext.show
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

internal class OrderedServiceDateHolder(
        view: View,
        onPaymentClick: (VlData, DogovorInfo) -> Unit,
        onBillPrintClick: (Long) -> Unit

) : RecyclerView.ViewHolder(view) {

    /**
     * Created on first use and then reused whenever this holder is rebound to another item.
     */
    private val infoAdapter: OrderedServiceInfoAdapter by lazy {
        OrderedServiceInfoAdapter(onPaymentClick, onBillPrintClick)
    }

    init {
        itemView.findViewById<LinearLayout>(R.id.ordered_service_header).setOnClickListener {
            toggleInfo()
        }
    }

    // Collapses or expands the info block and turns the arrow accordingly
    private fun toggleInfo() {
        // The expand branch needs visibility to be exactly GONE; if neither branch matches, both
        // the container and the arrow stay as they are.
        if (itemView.findViewById<LinearLayout>(R.id.ordered_service_info_container).isVisible()) {
            itemView.findViewById<LinearLayout>(R.id.ordered_service_info_container).hide()
            itemView.findViewById<ImageView>(R.id.ordered_service_arrow).rotation = 270f
        } else if (itemView.findViewById<LinearLayout>(R.id.ordered_service_info_container).visibility == View.GONE) {
            itemView.findViewById<LinearLayout>(R.id.ordered_service_info_container).show()
            itemView.findViewById<ImageView>(R.id.ordered_service_arrow).rotation = 0f
        }
    }

    fun bind(item: OrderedService20Item) {
        itemView.findViewById<TextView>(R.id.ordered_service_date).setText(MoneyFormatter.format(item.dtRequest))
        bindInfoList(item)
    }

    /**
     * Attaches the layout manager and the shared adapter on every bind, then replaces the rows and
     * redraws them in full. The expanded or collapsed state is left as it was.
     */
    private fun bindInfoList(item: OrderedService20Item) {
        itemView.findViewById<RecyclerView>(R.id.ordered_service_info_list).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.ordered_service_info_list).adapter = infoAdapter
        infoAdapter.updateItems(item.vlData)
        infoAdapter.notifyDataSetChanged()
    }

}
