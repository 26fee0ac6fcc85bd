/*
 * Adapter for the rows inside an expanded date block. It inflates the ordered-service info layout
 * and builds an OrderedServiceInfoHolder for each row, passing on the payment and bill-print
 * callbacks it was given. Everything else comes from ServiceInfoAdapter.
 */
package app.jalbetia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.R
import app.services.adapter.ServiceInfoAdapter
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceInfoAdapter(onPaymentClick: (VlData, DogovorInfo) -> Unit,
                                onBillPrintClick: (Long) -> Unit)
    : ServiceInfoAdapter(onPaymentClick, onBillPrintClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceInfoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ordered_service_20_info, parent, false)
        return OrderedServiceInfoHolder(view, onPaymentClick, onBillPrintClick)
    }

}
