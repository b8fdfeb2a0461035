// Stand-in for IndicatorSeekBar 1.x (not served): a seek bar from isb_min to isb_max, its progress above the thumb.
// Progress changes report fromUserTouch=true from a touch (between start and stop tracking), false from setProgress.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final float mMin, mMax, mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private OnSeekBarChangeListener mListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        mMin = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        mMax = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        a.recycle();
        // Progress always starts at isb_min here, because the stub reads only isb_min and isb_max,
        // unlike the library, which also takes its starting progress from isb_progress.
        mProgress = mMin;
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    private void setProgress(float progress, boolean fromUserTouch) {
        progress = Math.max(mMin, Math.min(mMax, progress));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, Math.round(progress), progress, fromUserTouch);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 12 * mDensity, y = getHeight() - pad;
        float x = pad + (getWidth() - 2 * pad) * (mProgress - mMin) / (mMax - mMin);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(pad, y, getWidth() - pad, y, mPaint);
        mPaint.setColor(0xFF4081E4);
        canvas.drawLine(pad, y, x, y, mPaint);
        canvas.drawCircle(x, y, 7 * mDensity, mPaint);
        canvas.drawText(String.valueOf(Math.round(mProgress)), x, y - pad, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float pad = 12 * mDensity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    // This stub always passes -1 as thumbPosOnTick and never calls
                    // onSectionChanged, unlike the library, which reports the tick the thumb is
                    // on.
                    mListener.onStartTrackingTouch(this, -1);
                }
                // fall through: the touch point moves the thumb too
            case MotionEvent.ACTION_MOVE:
                setProgress(mMin + (mMax - mMin) * (event.getX() - pad) / (getWidth() - 2 * pad), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }
}
