// Stand-in for Android-PickerView 4.1.x (not served): picks one of a list of items on a NumberPicker.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mPicker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mPicker = new NumberPicker(options.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPicker.setTextColor(options.textColorCenter);
        }
        mContentContainer.addView(mPicker);
    }

    public void setPicker(List<T> optionsItems) {
        String[] items = new String[optionsItems.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(optionsItems.get(i));
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(items.length - 1);
        mPicker.setDisplayedValues(items);
        mPicker.setWrapSelectorWheel(false);
    }

    @Override
    protected void returnData() {
        // Passes null as the clicked view, where the library passes the view that was clicked.
        mPickerOptions.optionsSelectListener.onOptionsSelect(mPicker.getValue(), 0, 0, null);
    }
}
