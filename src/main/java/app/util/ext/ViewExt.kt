/*
 * Kotlin extensions for view visibility, tap handling, inflation, resources and cursor placement.
 * Several have a second form for Java callers, renamed with JvmName.
 */
package app.util.ext

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Gone when the condition holds, visible otherwise. */
fun View.hideIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

val View.isGone: Boolean get() = visibility == View.GONE

val View.isVisible: Boolean get() = visibility == View.VISIBLE

/**
 * Renamed because the isVisible property getter already compiles to isVisible(View).
 */
@JvmName("isVisibleNow")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.makeVisible() = show()

/**
 * Top-level twin of the extension above; without the rename both would compile to
 * makeVisible(View).
 */
@JvmName("makeViewVisible")
fun makeVisible(view: View) = view.show()

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    // False gives INVISIBLE, which keeps the view's space, unlike setGone and hide.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * A tap runs the action instead of the view's own click (a switch or box keeps its state); the
 * default click runs as well only when the action returns true.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setClickAction(action: () -> Boolean) {
    // Returning true consumes every touch event, so the view never gets its own click; the action
    // runs only when the finger lifts inside the view's bounds.
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP &&
            event.x in 0f..view.width.toFloat() && event.y in 0f..view.height.toFloat()
        ) {
            if (action()) view.performClick()
        }
        true
    }
}

fun ViewGroup.inflate(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)

fun Fragment.getStringRes(@StringRes id: Int): String = getString(id)

@JvmName("getStringResOf")
fun getStringRes(fragment: Fragment, @StringRes id: Int): String = fragment.getString(id)

@ColorInt
fun Fragment.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

fun EditText.moveCursorToEnd() {
    // A null text puts the cursor at 0.
    setSelection(text?.length ?: 0)
}
