// Stand-in for MPAndroidChart 3.0.3 (not served): a data set of a ScatterChart.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet extends IDataSet {
}
