// Stand-in for MPAndroidChart 3.0.3 (not served): a data set drawn as a line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet implements ILineDataSet {
    /**
     * Defaults are a line width of 1 and a circle radius of 4, where the library starts at 2.5 and
     * 8.
     */
    private float mLineWidth = 1f, mCircleRadius = 4f;
    private int mCircleColor = 0xFF8CEAFF;
    private boolean mDrawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) { mLineWidth = width; }

    @Override
    public float getLineWidth() { return mLineWidth; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    @Override
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setCircleColor(int color) { mCircleColor = color; }

    @Override
    public int getCircleColor() { return mCircleColor; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    @Override
    public float getCircleRadius() { return mCircleRadius; }

    // Circle holes, highlight indicators, values and fills are not drawn by this plain stand-in.
    public void setDrawCircleHole(boolean enabled) { }

    public void setHighLightColor(int color) { }

    public void setHighlightLineWidth(float width) { }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { }

    public void setValueTextSize(float size) { }

    public void setValueTextColor(int color) { }

    public void setDrawFilled(boolean filled) { }
}
