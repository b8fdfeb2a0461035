// Stand-in for Android-PickerView 4.1.x (not served):
// told the indexes chosen when the options picker's submit button is pressed (one level here: the others are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
