// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: the view shown at a list's end
// while more items load.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
