package app.meta.attribute

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.observer.StatusListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Shows one profile attribute. An edit is written into the attribute (vlAttribute) and reported
 * through callback.onObjectReceived(code, kdAttribute, new value), with code CODE_TEXT for text,
 * CODE_DATE for a date and CODE_RADIO for a radio choice.
 */
abstract class AttributeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Attribute?, callback: StatusListener)
}
