/*
 * Binds a text attribute to an input whose every change is written into the attribute and reported
 * with CODE_TEXT. The holder keeps its single watcher so that a rebind can detach it.
 */
package app.meta.attribute.holder

import android.text.Editable
import android.view.View
import app.R
import app.client.core.utils.TextWatcherAdapter
import app.meta.attribute.AttributeHolder
import app.observer.StatusListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class TextAttributeHolder(rootView: View) : AttributeHolder(rootView) {

    private val layout: TextInputLayout = rootView.findViewById(R.id.attribute_text_layout)
    private val input: TextInputEditText = rootView.findViewById(R.id.attribute_text_input)
    private var watcher: TextWatcherAdapter? = null

    override fun bind(item: Attribute?, callback: StatusListener) {
        // The watcher is detached before setText, or filling in the new value would write it into
        // the previous item and report it.
        watcher?.let { input.removeTextChangedListener(it) }
        watcher = null
        layout.hint = item?.nmAttribute
        input.setText(item?.vlAttribute)
        input.isEnabled = item?.isEditable ?: false
        // A null item gets no watcher, so edits report nothing.
        if (item == null) return
        watcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                item.vlAttribute = s?.toString()
                callback.onObjectReceived(StatusListener.CODE_TEXT, item.kdAttribute, item.vlAttribute)
            }
        }.also { input.addTextChangedListener(it) }
    }
}
