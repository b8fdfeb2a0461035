// Stand-in for Android-PickerView 4.1.x (not served): told each date the time picker's wheels turn to.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
