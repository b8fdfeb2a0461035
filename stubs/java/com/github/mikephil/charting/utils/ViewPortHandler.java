// Stand-in for MPAndroidChart 3.0.3 (not served):
// the content area of a chart and its horizontal drag offset (this stand-in does not zoom).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mTransX;

    public RectF getContentRect() { return mContentRect; }

    public float getTransX() { return mTransX; }

    /** Takes the touch matrix's x translation, in pixels; the chart keeps it within its data. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        mTransX = values[Matrix.MTRANS_X];
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
