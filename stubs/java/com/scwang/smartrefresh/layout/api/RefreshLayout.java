// Stand-in for SmartRefreshLayout 1.0.x (not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout finishLoadmore(int delayed, boolean success);
}
