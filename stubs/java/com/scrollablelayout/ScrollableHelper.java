// Stand-in for ScrollableLayout (not served): holds the layout's scrollable child.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    private View mScrollableView;

    public void setCurrentScrollableContainer(View scrollableContainer) {
        mScrollableView = scrollableContainer;
    }
}
