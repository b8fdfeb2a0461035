// Stand-in for MPAndroidChart 3.0.3 (not served): what the charts read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();
}
