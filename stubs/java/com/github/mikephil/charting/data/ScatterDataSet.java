// Stand-in for MPAndroidChart 3.0.3 (not served): a data set drawn as points (or as the entries' icons).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet implements IScatterDataSet {
    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
