/*
 * Forwards every field edit and every send to the listener inherited from TransmissionAdapter.
 * Each holder attaches its watchers once, in init, and reads item only when an event fires. A
 * recycled holder therefore reports against the counter it was most recently bound to. Whether the
 * row's button becomes enabled is left to the listener that receives it.
 */
package app.counter.transmission

import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.client.core.utils.TextWatcherAdapter
import app.util.ext.inflate
import app.util.ext.hideIf
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * One row per MES counter: its header, one field per tariff zone (inputCount of them, all three
 * when it is unknown) prefilled with the initial values, and its own send button.
 */
class MesTransmissionAdapter : TransmissionAdapter<MesCounter, MesTransmissionAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(parent.inflate(R.layout.item_mes_counter_transmission))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position))

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val header: TextView = itemView.findViewById(R.id.counterHeader)
        private val sendButton: Button = itemView.findViewById(R.id.counterSendButton)
        private val fields: List<EditText> = listOf(
            itemView.findViewById(R.id.counterVlT1),
            itemView.findViewById(R.id.counterVlT2),
            itemView.findViewById(R.id.counterVlT3)
        )
        private var item: MesCounter? = null

        init {
            fields.forEachIndexed { index, field ->
                field.addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        val value = s?.toString()
                        when (index) {
                            0 -> listener?.onVlT1Changed(item, value, sendButton)
                            1 -> listener?.onVlT2Changed(item, value, sendButton)
                            else -> listener?.onVlT3Changed(item, value, sendButton)
                        }
                    }
                })
            }
            // Before the first bind, item is null, so a click sends nothing.
            sendButton.setOnClickListener { item?.let { listener?.sendMesCounter(it) } }
        }

        fun bind(counter: MesCounter) {
            item = counter
            header.text = counter.headerDescription
            // Reset on every bind; only a listener holding this button can enable it again.
            sendButton.isEnabled = false
            val initialValues = listOf(counter.vlT1InitialValue, counter.vlT2InitialValue, counter.vlT3InitialValue)
            // For example, inputCount 2 shows the first two fields and hides the third; null shows
            // all three.
            val inputCount = counter.inputCount ?: fields.size
            fields.forEachIndexed { index, field ->
                field.hideIf(index >= inputCount)
                // setText fires afterTextChanged, so each bind reports the initial values to the
                // listener, hidden fields included.
                field.setText(initialValues[index])
            }
        }
    }
}
