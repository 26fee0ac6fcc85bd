package app.client.core.utils.extensions

import android.graphics.Rect
import android.view.View

object ViewExtensions {
    /** True when the view and its parents are visible and part of it lies on the screen. */
    fun isShownOnScreen(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())
}
