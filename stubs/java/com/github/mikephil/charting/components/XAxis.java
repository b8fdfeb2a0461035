// Stand-in for MPAndroidChart 3.0.3 (not served): the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) { mPosition = pos; }

    public XAxisPosition getPosition() { return mPosition; }
}
