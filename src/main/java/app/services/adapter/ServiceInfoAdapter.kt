/*
 * Adapter for a RecyclerView of services: each row is a ServiceInfoHolder built with the payment
 * and bill print callbacks and bound to the VlData at its position.
 */
package app.services.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Rows of services, one per VlData; updateItems only swaps the list, the caller notifies.
 */
open class ServiceInfoAdapter(
    protected val onPaymentClick: (VlData, DogovorInfo) -> Unit,
    protected val onBillPrintClick: (Long) -> Unit
) : RecyclerView.Adapter<ServiceInfoHolder>() {

    private var items: List<VlData> = listOf()

    fun updateItems(items: List<VlData>) {
        this.items = items
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceInfoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_info, parent, false)
        return ServiceInfoHolder(view, onPaymentClick, onBillPrintClick)
    }

    override fun onBindViewHolder(holder: ServiceInfoHolder, position: Int) {
        // Reads the current list; a position beyond it throws, so the list must not change without
        // notifying.
        holder.bindInfo(items[position])
    }

    override fun getItemCount(): Int = items.size
}
