/*
 * Binds each MoeCountersInfo to a row with a single reading field. Every edit goes to the
 * listener's onMoeVlChanged along with the row's current counter. The watcher is attached once per
 * holder and reads item when the text changes, so after a rebind it reports the new counter.
 */
package app.counter.transmission

import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.client.core.utils.TextWatcherAdapter
import app.util.ext.inflate
import app.util.ext.hideIf
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

/**
 * One row per MOE counter: service, factory number, the new reading and the counter's error.
 */
class MoeTransmissionAdapter : TransmissionAdapter<MoeCountersInfo, MoeTransmissionAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(parent.inflate(R.layout.item_moe_counter_transmission))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position))

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val service: TextView = itemView.findViewById(R.id.counterService)
        private val factoryNumber: TextView = itemView.findViewById(R.id.counterFactoryNumber)
        private val value: EditText = itemView.findViewById(R.id.counterValue)
        private val error: TextView = itemView.findViewById(R.id.counterError)
        private var item: MoeCountersInfo? = null

        init {
            value.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    listener?.onMoeVlChanged(item, s?.toString())
                }
            })
        }

        fun bind(counter: MoeCountersInfo) {
            item = counter
            service.text = counter.nmService
            factoryNumber.text = counter.nmFactory
            error.text = counter.errorMessage
            // Only null hides the line; an empty message still counts as present.
            error.hideIf(counter.errorMessage == null)
            // Runs after item is set, so the afterTextChanged that setText triggers reports this
            // counter and its stored reading to the listener.
            value.setText(counter.newVlIndication)
        }
    }
}
