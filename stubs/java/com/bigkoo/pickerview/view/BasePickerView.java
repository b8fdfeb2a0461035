// Stand-in for Android-PickerView 4.1.x (not served):
// a dialog with a title bar of Cancel and Confirm buttons above the picker that a subclass adds.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView implements View.OnClickListener {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout mContentContainer;
    private final Dialog mDialog;
    private final Button mSubmit;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        Button cancel = addButton(bar, options.textContentCancel, options.textColorCancel);
        mSubmit = addButton(bar, options.textContentConfirm, options.textColorConfirm);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.addView(bar);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentContainer);
    }

    private Button addButton(LinearLayout bar, String text, int color) {
        Button button = new Button(bar.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(mPickerOptions.textSizeSubmitCancel);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** Hands the chosen value to the listener. */
    protected abstract void returnData();

    @Override
    public void onClick(View v) {
        if (v == mSubmit) {
            returnData();
        } else if (mPickerOptions.cancelListener != null) {
            mPickerOptions.cancelListener.onClick(v);
        }
        mDialog.dismiss();
    }

    /**
     * Always opens the Dialog; the library instead adds the picker to the activity's decor view
     * unless dialog mode was chosen.
     */
    public void show() {
        mDialog.show();
    }

    /**
     * Never null here, unlike the library, where it is null outside dialog mode.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }
}
