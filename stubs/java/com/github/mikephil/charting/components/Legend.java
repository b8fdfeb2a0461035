// Stand-in for MPAndroidChart 3.0.3 (not served): the chart legend (this plain stand-in does not draw it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
