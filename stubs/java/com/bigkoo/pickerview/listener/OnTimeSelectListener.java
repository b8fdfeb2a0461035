// Stand-in for Android-PickerView 4.1.x (not served):
// told the date chosen when the time picker's submit button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
