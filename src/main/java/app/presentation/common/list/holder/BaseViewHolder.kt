/*
 * ViewHolder base whose bind receives the item and any partial-update payloads.
 */
package app.presentation.common.list.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, payloads: List<Any>)
}
