package app.util.ext

import android.content.res.Resources
import kotlin.math.roundToInt

object SizeUtils {
    /** dp to px at the screen density, e.g. 12 gives 24 at density 2.0. */
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()
}
