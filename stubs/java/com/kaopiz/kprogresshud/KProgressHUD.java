// Stand-in for KProgressHUD 1.x (not served): a dialog showing a progress bar
// (indeterminate for SPIN_INDETERMINATE, filled up to the progress for ANNULAR_DETERMINATE) and its label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE, ANNULAR_DETERMINATE }

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mLabel;
    private int mMaxProgress = 100;
    private boolean mAutoDismiss = true;

    private KProgressHUD(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xCC000000);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // One horizontal bar serves both styles, where the library draws a spinner for
        // SPIN_INDETERMINATE and a ring for ANNULAR_DETERMINATE.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setVisibility(View.GONE);
        box.addView(mProgressBar);
        box.addView(mLabel);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCanceledOnTouchOutside(false);
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mProgressBar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    /** Whether a determinate HUD dismisses itself when its progress reaches the maximum (it does by default). */
    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        mAutoDismiss = isAutoDismiss;
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        mProgressBar.setMax(maxProgress);
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        if (mAutoDismiss && !mProgressBar.isIndeterminate() && progress >= mMaxProgress) {
            dismiss();
        }
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
