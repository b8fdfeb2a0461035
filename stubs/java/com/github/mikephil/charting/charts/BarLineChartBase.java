// Stand-in for MPAndroidChart 3.0.3 (not served):
// the base of LineChart and ScatterChart. It keeps the data, axes and listener, maps values to pixels over the axes'
// ranges and the visible x range, draws the axes plainly, lets the user drag along x and finds the entry under a touch.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected float mPhaseX = 1f;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private boolean mDrawBorders, mTouchEnabled = true, mDragEnabled = true;
    private float mXScale, mTransX, mLastX; // pixels per x unit, drag offset in pixels, last touch x

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    private YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Legend getLegend() { return mLegend; }

    // This plain stand-in draws no description, does not zoom, stops a drag where the finger stops and highlights
    // only through highlightValue.
    public void setDescription(Description desc) { }

    public void setHighlightPerTapEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setDragDecelerationEnabled(boolean enabled) { }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    /**
     * Read again on each layout here, so unlike the library it need not be called after setData to
     * take effect.
     */
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** Draws the entries from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Takes the axes' ranges from the data, lays out the content area and keeps the drag offset within the data. */
    private void prepare() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        for (YAxis.AxisDependency axis : YAxis.AxisDependency.values()) {
            getAxis(axis).calculate(mData.getYMin(axis), mData.getYMax(axis));
        }
        float label = 32 * mDensity, pad = 8 * mDensity;
        boolean top = mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean bottom = mXAxis.isEnabled() && !top;
        RectF r = mViewPortHandler.getContentRect();
        // Fixed margins of 32 dp beside labels and 8 dp elsewhere replace the library's offsets,
        // which are measured from the axes' label widths.
        r.set(mAxisLeft.isEnabled() ? label : pad, top ? label / 2 : pad,
                getWidth() - (mAxisRight.isEnabled() ? label : pad), getHeight() - (bottom ? label / 2 : pad));
        mXScale = r.width() / Math.min(mXAxis.mAxisRange, mVisibleXRangeMaximum);
        mTransX = Math.max(r.width() - mXAxis.mAxisRange * mXScale, Math.min(0f, mViewPortHandler.getTransX()));
    }

    protected float pixelX(float x) {
        return mViewPortHandler.getContentRect().left + mTransX + (x - mXAxis.mAxisMinimum) * mXScale;
    }

    protected float pixelY(float y, YAxis.AxisDependency axis) {
        YAxis a = getAxis(axis);
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - a.mAxisMinimum) * r.height() / a.mAxisRange;
    }

    private float valueX(float pixelX) {
        return mXAxis.mAxisMinimum + (pixelX - mViewPortHandler.getContentRect().left - mTransX) / mXScale;
    }

    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        prepare();
        return new MPPointD(pixelX(x), pixelY(y, axis));
    }

    /** The entry nearest (by x) to the touched point, among the data sets that allow highlighting. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepare();
        // Only the x distance decides here; the library also compares the touch's pixel distance,
        // y included, to pick among the data sets.
        float value = valueX(x), distance = Float.MAX_VALUE;
        int bestSet = -1, bestIndex = 0;
        List<? extends IDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet set = sets.get(s);
            for (int i = 0; set.isHighlightEnabled() && i < set.getEntryCount(); i++) {
                float d = Math.abs(set.getEntryForIndex(i).getX() - value);
                if (d < distance) {
                    distance = d;
                    bestSet = s;
                    bestIndex = i;
                }
            }
        }
        if (bestSet < 0) {
            return null;
        }
        Entry e = sets.get(bestSet).getEntryForIndex(bestIndex);
        return new Highlight(e.getX(), e.getY(), bestSet);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        // Unlike the library, nothing is stored or drawn: the call only looks up the entry
        // matching the highlight's x and y and tells the listener.
        Entry e = null;
        if (high != null && mData != null) {
            IDataSet set = mData.getDataSets().get(high.getDataSetIndex());
            for (int i = 0; e == null && i < set.getEntryCount(); i++) {
                Entry c = set.getEntryForIndex(i);
                if (c.getX() == high.getX() && c.getY() == high.getY()) {
                    e = c;
                }
            }
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    prepare();
                    Matrix m = new Matrix();
                    m.setTranslate(mTransX + event.getX() - mLastX, 0f);
                    mViewPortHandler.refresh(m, this, true);
                }
                mLastX = event.getX();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(0xFFF7BD33);
            mTextPaint.setTextSize(12 * mDensity);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        prepare();
        RectF r = mViewPortHandler.getContentRect();
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        if (mXAxis.isEnabled()) {
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            setUpText(mXAxis, Paint.Align.CENTER);
            for (float v : labelValues(mXAxis, valueX(r.left), valueX(r.right))) {
                float x = pixelX(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    drawLine(canvas, x, r.top, x, r.bottom, mXAxis.getGridColor(), mDensity);
                }
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v, mXAxis), x,
                        bottom ? r.bottom + mTextPaint.getTextSize() + 2 * mDensity : r.top - 4 * mDensity, mTextPaint);
            }
            float y = bottom ? r.bottom : r.top;
            // Axis lines use this fixed grey here, while the library draws each axis line in that
            // axis's own line colour.
            drawLine(canvas, r.left, y, r.right, y, 0xFF808080, mXAxis.getAxisLineWidth() * mDensity);
        }
        drawYAxis(canvas, YAxis.AxisDependency.LEFT, r.left, Paint.Align.RIGHT);
        drawYAxis(canvas, YAxis.AxisDependency.RIGHT, r.right, Paint.Align.LEFT);
        drawData(canvas);
        if (mDrawBorders) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(Color.BLACK);
            mRenderPaint.setStrokeWidth(mDensity);
            canvas.drawRect(r, mRenderPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis.AxisDependency dependency, float x, Paint.Align align) {
        YAxis axis = getAxis(dependency);
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        setUpText(axis, align);
        float textX = x + (align == Paint.Align.RIGHT ? -4 : 4) * mDensity;
        for (float v : labelValues(axis, axis.mAxisMinimum, axis.mAxisMaximum)) {
            float y = pixelY(v, dependency);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, r.left, y, r.right, y, axis.getGridColor(), mDensity);
            }
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), textX,
                    y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        drawLine(canvas, x, r.top, x, r.bottom, 0xFF808080, axis.getAxisLineWidth() * mDensity);
    }

    private void setUpText(AxisBase axis, Paint.Align align) {
        mTextPaint.setTextAlign(align);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(axis.getTextSize() * mDensity);
    }

    /** Label values in [min, max]: a round step of about range / label count, at least the granularity if enabled. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        // A label count below one is taken as one here; the library's setLabelCount already keeps
        // counts between 2 and 25.
        double step = (max - min) / Math.max(1, axis.getLabelCount());
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        step = Math.round(step / magnitude) * magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = Math.ceil(min / step) * step;
        float[] values = new float[Math.max(0, (int) Math.floor((max - first) / step) + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    protected void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(color);
        mRenderPaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, mRenderPaint);
    }
}
