/*
 * Adapter for a month spinner over a fixed list of labels. The closed view and the drop-down rows
 * both go through one bind helper, which sets the text and its weight.
 */
package balance.stats.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import balance.R

/**
 * The closed spinner always shows the item set by [setSelectedItem]; the drop-down lists every
 * item with the selected one in bold.
 */
class MonthSpinnerAdapter(private val items: List<String>) : BaseAdapter() {

    private var selectedItem = 0

    fun setSelectedItem(position: Int) {
        selectedItem = position
        // Redraws so the closed spinner shows the new item.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Clamped to the list: a selectedItem of 5 with 3 items shows index 2.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView, parent, selectedItem.coerceIn(items.indices), false)

    /**
     * Compared without clamping, so a selection beyond the list makes no row bold.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView, parent, position, position == selectedItem)

    private fun bind(convertView: View?, parent: ViewGroup, position: Int, bold: Boolean): View {
        // Reuses a recycled row when one is given.
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.item_month_spinner, parent, false)
        view.findViewById<TextView>(R.id.month_spinner_text).apply {
            text = items[position]
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        return view
    }
}
