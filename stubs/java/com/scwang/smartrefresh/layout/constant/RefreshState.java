// Stand-in for SmartRefreshLayout 1.x's RefreshState: the states a pull-down refresh goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only the pull-down states are here. The library's enum also holds load-more, cancel,
     * released and two-level states.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
