// Stand-in for ScrollableLayout (not served): a plain vertical layout whose helper
// holds the scrollable child (the real one scrolls a header away before that child scrolls).
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }
}
