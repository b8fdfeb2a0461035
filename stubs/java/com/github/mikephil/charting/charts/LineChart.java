// Stand-in for MPAndroidChart 3.0.3 (not served):
// a chart that joins each data set's entries with lines, each segment in the colour of the entry it starts from.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = getViewPortHandler().getContentRect();
        canvas.save();
        canvas.clipRect(r);
        for (ILineDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            float lastX = 0f, lastY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX()), y = pixelY(e.getY(), set.getAxisDependency());
                if (i > 0 && Math.max(lastX, x) >= r.left && Math.min(lastX, x) <= r.right) {
                    drawLine(canvas, lastX, lastY, x, y, set.getColor(i - 1), set.getLineWidth() * mDensity);
                }
                // Circles here are filled with no hole and drawn between segments, so a later line
                // can cover them; the library draws circles, with holes by default, after all
                // lines.
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mRenderPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
        canvas.restore();
    }
}
