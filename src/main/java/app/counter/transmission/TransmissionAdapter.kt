package app.counter.transmission

import androidx.recyclerview.widget.RecyclerView

/**
 * Counter rows that report their readings to a TransmissionView.
 */
abstract class TransmissionAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    protected var listener: TransmissionView? = null
        private set

    private val items = mutableListOf<T>()

    fun setListener(listener: TransmissionView) {
        this.listener = listener
    }

    /**
     * Replaces the rows. Without notify the caller refreshes the list itself, e.g. by swapAdapter.
     */
    fun setItems(items: List<T>?, notify: Boolean) {
        this.items.clear()
        items?.let(this.items::addAll)
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}
