package app.meta.attribute.holder

import android.view.View
import android.widget.TextView
import app.R
import app.meta.attribute.AttributeHolder
import app.observer.StatusListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * A data type with no editor: name and value are shown read-only, so nothing is reported.
 */
class DefaultAttributeHolder(rootView: View) : AttributeHolder(rootView) {

    private val title: TextView = rootView.findViewById(R.id.attribute_unsupported_title)
    private val value: TextView = rootView.findViewById(R.id.attribute_unsupported_value)

    override fun bind(item: Attribute?, callback: StatusListener) {
        title.text = item?.nmAttribute
        value.text = item?.vlAttribute
    }
}
