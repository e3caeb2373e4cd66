// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the members the app calls on the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Starts a refresh as if pulled; false when one can't start now. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
