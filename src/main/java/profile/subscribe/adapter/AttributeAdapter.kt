/*
 * Shows a list of attributes and picks each row's layout and holder from the attribute's data
 * type. getItemViewType maps the type string to one of four view-type codes. onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then hands the item and the shared
 * status listener to that holder, so the listener must be assigned before any row binds.
 */
package profile.subscribe.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.R
import app.observer.StatusListener
import androidx.core.view.ViewGroupCompat
import app.meta.attribute.AttributeHolder
import app.meta.attribute.holder.DateAttributeHolder
import app.meta.attribute.holder.DefaultAttributeHolder
import app.meta.attribute.holder.RadioGroupAttributeHolder
import app.meta.attribute.holder.TextAttributeHolder
import app.presentation.common.list.adapter.BaseListAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeAdapter : BaseListAdapter<Attribute, AttributeHolder>() {

    /**
     * Lateinit: reading it in onBindViewHolder before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback:StatusListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: AttributeHolder
        when(viewType) {
            TEXT_INPUT ->  {
                val rootView = inflater.inflate(R.layout.item_attribute_text_input, parent, false)
                holder = TextAttributeHolder(rootView)
            }
            DATE_INPUT ->  {
                val rootView = inflater.inflate(R.layout.item_attribute_date_input, parent, false)
                holder = DateAttributeHolder(rootView)
            }
            RADIO_BUTTON ->  {
                val rootView = inflater.inflate(R.layout.item_meta_radio_group, parent, false)
                holder = RadioGroupAttributeHolder(rootView, parent.context)
            }
            else ->  {
                val rootView = inflater.inflate(R.layout.item_attribute_unsupported, parent, false)
                holder = DefaultAttributeHolder(rootView)
            }
        }
        // Makes each row root one transition group; the cast throws ClassCastException if a row
        // layout's root is not a ViewGroup.
        ViewGroupCompat.setTransitionGroup(holder.itemView as ViewGroup, true)
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // A null item or an unlisted type string falls through to DEFAULT, which selects the
        // unsupported-attribute layout.
        when(getItem(position)?.nmAttrDataType) {
            "VARCHAR", "TEXT" -> return TEXT_INPUT
            "BIRTHDATE", "DATENOW" -> return DATE_INPUT
            "INT" -> return RADIO_BUTTON
        }
        return DEFAULT
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(holder: AttributeHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        holder.bind(item, callback)
    }

    /**
     * DEFAULT (0) matches no branch in onCreateViewHolder and so lands in its else branch.
     */
    companion object {
        const val TEXT_INPUT = 1
        const val DATE_INPUT = 2
        const val RADIO_BUTTON = 3
        const val DEFAULT = 0
    }
}
