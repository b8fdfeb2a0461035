// Stand-in for Android-PickerView 4.1.x (not served): what the builders set for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public Calendar date;
    /**
     * The library leaves both button texts null and falls back to its own string resources
     * instead.
     */
    public String textContentConfirm = "Confirm", textContentCancel = "Cancel";
    public int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF, bgColorTitle = 0xFFF5F5F5;
    public int textColorCenter = 0xFF2A2A2A, textSizeSubmitCancel = 17;
}
