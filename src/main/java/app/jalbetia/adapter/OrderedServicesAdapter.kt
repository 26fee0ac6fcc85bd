/*
 * Top-level list of ordered services, with one OrderedServiceDateHolder per OrderedService20Item.
 * Each holder receives the same payment and bill-print callbacks, which reach the inner info rows.
 */
package app.jalbetia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

internal class OrderedServicesAdapter(private val onPaymentClick: (VlData, DogovorInfo) -> Unit,
                                     private val onBillPrintClick: (Long) -> Unit)
    : RecyclerView.Adapter<OrderedServiceDateHolder>() {

    private var items : List<OrderedService20Item> = listOf()

    /**
     * Only swaps the list reference and does not notify RecyclerView, so the caller must send a
     * notify call afterwards or the shown rows and getItemCount can disagree.
     */
    fun setItems(items: List<OrderedService20Item> ) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceDateHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ordered_service_20_date_header, parent, false)
        return OrderedServiceDateHolder(view, onPaymentClick, onBillPrintClick)
    }

    override fun onBindViewHolder(holder: OrderedServiceDateHolder, position: Int) {
        val orderedService = items[position]
        holder.bind(orderedService)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
