// Stands in for the unavailable MPAndroidChart library (com.github.PhilJay:MPAndroidChart); only what this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws one label under every whole x value between the axis minimum and maximum. */
public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas c) {
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        for (int i = (int) Math.ceil(mXAxis.getAxisMinimum()); i <= mXAxis.getAxisMaximum(); i++) {
            float[] position = {i, 0f};
            mTrans.pointValuesToPixel(position);
            drawLabel(c, mXAxis.getValueFormatter().getFormattedValue(i), position[0],
                    mViewPortHandler.contentBottom(), anchor, 0f);
        }
    }

    /**
     * The anchor and angle are ignored and the text is always centred just below y, whereas the
     * library passes both on to Utils.drawXAxisValue to place and rotate the label.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(Utils.convertDpToPixel(10f));
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(formattedLabel, x, y + paint.getTextSize(), paint);
    }
}
