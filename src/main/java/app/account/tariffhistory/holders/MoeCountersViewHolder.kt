/*
 * Shows one counter's factory number, prefixed with №, and its service name, hiding either text
 * view when its value is null.
 */
package app.account.tariffhistory.holders

import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import app.ids.ui.common.list.holder.BaseViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeCountersViewHolder(itemView: View) : BaseViewHolder<MoeCountersInfo>(itemView) {
    fun bind(countersInfo: MoeCountersInfo) {
        // Setting text never restores visibility, so a view hidden once stays GONE for later binds
        // of this holder.
        countersInfo.nmFactory?.let {
            itemView.findViewById<TextView>(ViewIds.counterFactoryNumber).text = "№$it"
        } ?: itemView.findViewById<TextView>(ViewIds.counterFactoryNumber).setVisibility(View.GONE)
        countersInfo.nmService?.let {
            itemView.findViewById<TextView>(ViewIds.counterService).text = it
        } ?: itemView.findViewById<TextView>(ViewIds.counterService).setVisibility(View.GONE)
    }
}
