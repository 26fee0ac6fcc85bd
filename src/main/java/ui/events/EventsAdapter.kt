/*
 * Shows its own copy of the given promo events, one row each with title, message and check box. A
 * check change, whether from the box or a tap on the row, goes straight to onCheckedChange. The
 * adapter itself never writes isSelected, so each bind shows whatever the event holds at that
 * time.
 */
package ui.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.payment.promo.PromoEventItem as PromoEvent

/**
 * Promo events with a check box each; checking one reports the event and its new state.
 */
class EventsAdapter(
    private val onCheckedChange: (PromoEvent, Boolean) -> Unit
) : RecyclerView.Adapter<EventsAdapter.EventHolder>() {

    private val events = mutableListOf<PromoEvent>()

    /**
     * Copies the elements into its own list, so later changes to the caller's list are not seen
     * until the next call; every row is redrawn.
     */
    fun setEvents(events: List<PromoEvent>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_promo_event, parent, false))

    override fun onBindViewHolder(holder: EventHolder, position: Int) = holder.bind(events[position])

    inner class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val check: CheckBox = view.findViewById(R.id.promo_event_check)
        private val title: TextView = view.findViewById(R.id.promo_event_title)
        private val message: TextView = view.findViewById(R.id.promo_event_message)

        fun bind(event: PromoEvent) {
            title.text = event.title()
            message.text = event.message()
            // Clearing the listener first stops the recycled holder's old callback from firing for
            // the previous event when isChecked is set below.
            check.setOnCheckedChangeListener(null)
            check.isChecked = event.isSelected
            check.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(event, isChecked) }
            // toggle() fires the box's listener, so a tap on the row reports the same way as a tap
            // on the box.
            itemView.setOnClickListener { check.toggle() }
        }
    }
}
