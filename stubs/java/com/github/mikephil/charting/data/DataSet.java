// Stand-in for MPAndroidChart 3.0.3 (not served): the entries of one data set and how they are drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet implements IDataSet {
    protected final List<Entry> mValues;
    private int[] mColors = {0xFF8CEAFF};
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;

    public DataSet(List<Entry> values, String label) {
        // The label is dropped here, whereas the library keeps it as the set's label for the
        // legend.
        mValues = values;
    }

    @Override
    public int getEntryCount() { return mValues.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return mValues.get(index); }

    public void setColor(int color) { mColors = new int[]{color}; }

    public void setColors(int... colors) { mColors = colors; }

    @Override
    public int getColor(int index) { return mColors[index % mColors.length]; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    @Override
    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    // Values are not drawn by this plain stand-in.
    public void setDrawValues(boolean enabled) { }
}
