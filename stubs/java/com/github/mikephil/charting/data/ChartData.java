// Stand-in for MPAndroidChart 3.0.3 (not served):
// the data sets of a chart and the range of their entries, taken when it is made.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    private final List<T> mDataSets;
    private float mXMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE;
    private final float[] mYMin = {Float.MAX_VALUE, Float.MAX_VALUE}, mYMax = {-Float.MAX_VALUE, -Float.MAX_VALUE};

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        for (T set : dataSets) {
            int axis = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin[axis] = Math.min(mYMin[axis], e.getY());
                mYMax[axis] = Math.max(mYMax[axis], e.getY());
            }
        }
    }

    public List<T> getDataSets() { return mDataSets; }

    public float getXMin() { return mXMin; }

    public float getXMax() { return mXMax; }

    /** The axis without data of its own takes the other's range. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = mYMin[axis.ordinal()];
        return min == Float.MAX_VALUE ? mYMin[1 - axis.ordinal()] : min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = mYMax[axis.ordinal()];
        return max == -Float.MAX_VALUE ? mYMax[1 - axis.ordinal()] : max;
    }
}
