package app.ids.ui.common.list.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder base whose subclasses declare their own bind for their item type.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
