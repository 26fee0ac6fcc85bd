/*
 * Row holder for one VlData entry; on top of what ServiceInfoHolder does with the callbacks, it
 * writes the name of the entry's current status into the status text view.
 */
package app.jalbetia.adapter

import android.view.View
import android.widget.TextView
import app.R
import app.services.adapter.ServiceInfoHolder
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceInfoHolder(view: View, onPaymentClick: (VlData, DogovorInfo) -> Unit, onBillPrintClick: (Long) -> Unit) : ServiceInfoHolder(view, onPaymentClick, onBillPrintClick) {

    override fun bindInfo(item: VlData) {
        itemView.findViewById<TextView>(R.id.ordered_service_status).setText(item.currStatus.nmStatus)
    }

}
