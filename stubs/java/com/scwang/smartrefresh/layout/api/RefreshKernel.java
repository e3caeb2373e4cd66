// Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the layout's handle given to its header.
package com.scwang.smartrefresh.layout.api;

/**
 * This has no members, unlike the library's kernel, through which a header can move the spinner
 * and change the layout's state.
 */
public interface RefreshKernel {
}
