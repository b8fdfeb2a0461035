// Stand-in for MPAndroidChart 3.0.3 (not served):
// a chart that draws each entry as its icon, or as a dot in its data set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public class ScatterChart extends BarLineChartBase<ScatterData> {
    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IScatterDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                int x = Math.round(pixelX(e.getX())), y = Math.round(pixelY(e.getY(), set.getAxisDependency()));
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds(x - w, y - h, x + w, y + h);
                    icon.draw(canvas);
                } else {
                    mRenderPaint.setColor(set.getColor(i));
                    // Draws a filled circle with a 4dp radius, where MPAndroidChart draws the
                    // set's scatter shape, a square by default.
                    canvas.drawCircle(x, y, 4 * mDensity, mRenderPaint);
                }
            }
        }
    }
}
