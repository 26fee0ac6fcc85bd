/*
 * Rebuilds the two radio buttons on each bind and checks the one whose tag equals the attribute
 * value. Only then, and only for a non-null item, does it attach the listener that stores and
 * reports a choice.
 */
package app.meta.attribute.holder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.R
import app.meta.attribute.AttributeHolder
import app.observer.StatusListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * An INT attribute chosen between 1 (yes) and 0 (no); the buttons are built with context.
 */
class RadioGroupAttributeHolder(rootView: View, private val context: Context) : AttributeHolder(rootView) {

    private val title: TextView = rootView.findViewById(R.id.attribute_radio_title)
    private val group: RadioGroup = rootView.findViewById(R.id.attribute_radio_group)

    override fun bind(item: Attribute?, callback: StatusListener) {
        title.text = item?.nmAttribute
        // The listener is removed before rebuilding, because adding a checked button to a
        // RadioGroup fires its listener and would report to the previous item.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        OPTIONS.forEach { (value, label) ->
            group.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = context.getString(label)
                tag = value
                // A null value, or anything but "1" or "0", leaves both buttons unchecked.
                isChecked = item?.vlAttribute == value
                isEnabled = item?.isEditable ?: false
            })
        }
        if (item == null) return
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            val value = radioGroup.findViewById<RadioButton>(checkedId)?.tag as? String ?: return@setOnCheckedChangeListener
            item.vlAttribute = value
            callback.onObjectReceived(StatusListener.CODE_RADIO, item.kdAttribute, value)
        }
    }

    companion object {
        private val OPTIONS = listOf("1" to R.string.profile_attribute_yes, "0" to R.string.profile_attribute_no)
    }
}
