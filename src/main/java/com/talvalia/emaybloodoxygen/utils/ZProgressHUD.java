/*
 * A Dialog showing only a spinning ProgressBar on a transparent, untitled window. Touches outside
 * do not close it, but back still cancels it because cancelable keeps its default.
 */
package com.talvalia.emaybloodoxygen.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 转圈等待框，show()/cancel() 用 Dialog 的
 */
public class ZProgressHUD extends Dialog {

    public ZProgressHUD(Context context) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
