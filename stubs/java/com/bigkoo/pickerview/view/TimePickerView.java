// Stand-in for Android-PickerView 4.1.x (not served):
// picks a date (year, month, day) on a DatePicker, starting from the builder's date; the time of day is kept.
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final DatePicker mDatePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date == null ? Calendar.getInstance() : options.date;
        mDatePicker = new DatePicker(options.context);
        mDatePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (options.timeSelectChangeListener != null) {
                        options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                });
        mContentContainer.addView(mDatePicker);
    }

    private Date getTime() {
        Calendar date = (Calendar) (mPickerOptions.date == null ? Calendar.getInstance() : mPickerOptions.date).clone();
        date.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return date.getTime();
    }

    @Override
    protected void returnData() {
        // Passes null as the clicked view, where the library passes the view that was clicked.
        mPickerOptions.timeSelectListener.onTimeSelect(getTime(), null);
    }
}
