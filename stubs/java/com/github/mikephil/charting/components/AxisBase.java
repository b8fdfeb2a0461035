// Stand-in for MPAndroidChart 3.0.3 (not served): the base of both axes: range, labels, grid and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public float mAxisMinimum, mAxisMaximum, mAxisRange;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    private IAxisValueFormatter mAxisValueFormatter = (value, axis) -> String.valueOf(value);
    private int mGridColor = 0xFF808080, mLabelCount = 6;
    private float mGranularity = 1f, mAxisLineWidth = 1f;
    private boolean mGranularityEnabled, mDrawGridLines = true;

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public float getGranularity() { return mGranularity; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setLabelCount(int count) { mLabelCount = count; }

    public int getLabelCount() { return mLabelCount; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }

    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    // This stand-in keeps no limit lines (the app adds none), so there is nothing to remove or order.
    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /** Sets the range from the data's, where no custom minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) { // no entries
            dataMin = 0f;
            dataMax = 0f;
        }
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (!(min < max)) {
            min -= 1f;
            max += 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
    }
}
