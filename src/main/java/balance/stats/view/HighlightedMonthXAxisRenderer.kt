/*
 * Replaces MPAndroidChart's x-axis label drawing. Every label is drawn centred in defaultColor at
 * 12dp, except the one equal to highLightedMonth, which is drawn bold in highlightColor at 14dp.
 */
package balance.stats.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class HighlightedMonthXAxisRenderer(
    private val highLightedMonth: String,
    private val defaultColor: Int,
    private val highlightColor: Int,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(
        c: Canvas?,
        label: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float
    ) {
        // Because a fresh Paint is built for each label, the axis's own text settings are not
        // applied, and anchor and angleDegrees are ignored.
        val paint = Paint()
        paint.color = defaultColor
        paint.textSize = Utils.convertDpToPixel(12f)
        paint.textAlign = Paint.Align.CENTER
        paint.style = Paint.Style.FILL
        paint.isSubpixelText = true
        paint.isAntiAlias = true
        if (highLightedMonth == label) {
            paint.color = highlightColor
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textSize = Utils.convertDpToPixel(14f)
        }
        // Text sits 35 pixels below y. A null canvas draws nothing, while a null label throws at
        // label!!.
        c?.drawText(label!!, x, y + 35f, paint)
    }

}
