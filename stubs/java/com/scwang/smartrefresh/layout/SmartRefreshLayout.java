// Stand-in for SmartRefreshLayout 1.0.x (not served):
// a layout whose content can be pulled down (refresh) or up (load more) when it can scroll no further that way; a pull
// past 60dp tells the listener when let go. It shows no header or footer, so finishing has nothing to close.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        float dy = ev.getY() - mDownY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(dy > 0 ? -1 : 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pull = (ev.getY() - mDownY) / 2, threshold = 60 * getResources().getDisplayMetrics().density;
        int action = ev.getActionMasked();
        getChildAt(0).setTranslationY(action == MotionEvent.ACTION_MOVE ? pull : 0f);
        if (action == MotionEvent.ACTION_UP && pull > threshold && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (action == MotionEvent.ACTION_UP && pull < -threshold && mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }
}
