// Stand-in for MPAndroidChart 3.0.3 (not served): a y axis (the chart has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    // This plain stand-in draws no zero line.
    public void setDrawZeroLine(boolean enabled) { }
}
