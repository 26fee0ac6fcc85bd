/*
 * Fills one row's name and status texts and wires its two buttons to the callbacks the adapter
 * passes in.
 */
package app.services.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Shows a service with its status; payment is offered when the service has a contract, bill
 * printing when that contract has a bill.
 */
open class ServiceInfoHolder(
    view: View,
    private val onPaymentClick: (VlData, DogovorInfo) -> Unit,
    private val onBillPrintClick: (Long) -> Unit
) : RecyclerView.ViewHolder(view) {

    open fun bindInfo(item: VlData) {
        itemView.findViewById<TextView>(R.id.service_info_name).text = item.nmService
        itemView.findViewById<TextView>(R.id.service_info_status).text = item.currStatus.nmStatus
        val dogovor = item.dogovorInfo
        itemView.findViewById<View>(R.id.service_info_pay).apply {
            visibility = if (dogovor != null) View.VISIBLE else View.GONE
            // The listener is set even when the button is hidden; each bind replaces it, so a
            // recycled row never calls back with an earlier item.
            setOnClickListener { dogovor?.let { onPaymentClick(item, it) } }
        }
        // Null when there is no contract or the contract has no bill, which hides the print
        // button.
        val idBill = dogovor?.idBill
        itemView.findViewById<View>(R.id.service_info_bill_print).apply {
            visibility = if (idBill != null) View.VISIBLE else View.GONE
            setOnClickListener { idBill?.let(onBillPrintClick) }
        }
    }
}
