// Stands in for the unavailable MPAndroidChart library (com.github.PhilJay:MPAndroidChart); only what this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Plain bar chart: the bars of all data sets side by side per x value, the x axis line and labels. */
public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTrans = new Transformer(mViewPortHandler);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTrans);
    private BarData mData;
    private float mExtraTopOffset = 0f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX = 0f;
    private float mPhaseY = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * The axis dependency is ignored and one transformer serves both sides, whereas the library
     * keeps a separate transformer for each Y axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTrans;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public float getLowestVisibleX() {
        return mLowestVisibleX;
    }

    /** Scrolls so that xValue is the leftmost visible x value. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data draws nothing here, whereas the library's chart paints its no-data text
        // instead.
        if (mData == null || mData.getDataSetCount() == 0) return;

        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(getPaddingLeft(), getPaddingTop() + Utils.convertDpToPixel(mExtraTopOffset),
                getPaddingRight(), getPaddingBottom() + Utils.convertDpToPixel(32f));
        float range = Math.min(mVisibleXRangeMaximum, mData.getXMax() + 1f);
        float yMax = mData.getYMax() > 0f ? mData.getYMax() : 1f;
        mTrans.prepareMatrixValuePx(mLowestVisibleX - 0.5f, range, yMax, 0f);

        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        int count = mData.getDataSetCount();
        float barWidth = mData.getBarWidth();
        for (int i = 0; i < count; i++) {
            BarDataSet set = mData.getDataSets().get(i);
            for (int j = 0; j < set.getEntries().size(); j++) {
                BarEntry e = set.getEntries().get(j);
                mPaint.setColor(set.getColor(j));
                // Bars of different data sets sit side by side around each x here, whereas the
                // library draws them on top of each other unless groupBars is called.
                float left = e.getX() - count * barWidth / 2f + i * barWidth;
                float[] rect = {left, e.getY() * mPhaseY, left + barWidth, 0f};
                mTrans.pointValuesToPixel(rect);
                canvas.drawRect(rect[0], rect[1], rect[2], rect[3], mPaint);
            }
        }
        canvas.restore();

        // Only the x axis line and labels are drawn, whereas the library by default also draws
        // both Y axes, grid lines, a legend and a description.
        mPaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mPaint);
        mXAxis.setAxisMinimum(mLowestVisibleX);
        mXAxis.setAxisMaximum(mLowestVisibleX + range - 1f);
        mXAxisRenderer.renderAxisLabels(canvas);
    }
}
