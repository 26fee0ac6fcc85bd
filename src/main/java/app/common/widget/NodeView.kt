/*
 * Builds both text views in code, so the row needs no layout file. bind can be called again to
 * reuse the row with new text.
 */
package app.common.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.view.updatePadding

/**
 * One titled value row: the title above its value. leftMargin indents the row; null keeps no
 * indent.
 */
class NodeView(context: Context, @Px leftMargin: Int? = null) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)

    init {
        orientation = VERTICAL
        // The indent is applied as left padding, so it narrows the content inside the row's own
        // width.
        leftMargin?.let { updatePadding(left = it) }
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(valueView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(title: String?, value: String?) {
        // A null title or value leaves that line empty.
        titleView.text = title
        valueView.text = value
    }
}
