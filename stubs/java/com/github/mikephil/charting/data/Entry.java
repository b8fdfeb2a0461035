// Stand-in for MPAndroidChart 3.0.3 (not served): one data point, with an optional icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float mX, mY;
    private Drawable mIcon;

    public Entry() {
    }

    public Entry(float x, float y, Drawable icon) {
        mX = x;
        mY = y;
        mIcon = icon;
    }

    public float getX() { return mX; }

    public void setX(float x) { mX = x; }

    public float getY() { return mY; }

    public void setY(float y) { mY = y; }

    public Drawable getIcon() { return mIcon; }
}
