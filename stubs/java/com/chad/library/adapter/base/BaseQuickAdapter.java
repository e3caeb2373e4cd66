// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView adapter whose
// header views sit in one header layout ahead of the items.
package com.chad.library.adapter.base;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    /** Holds the header views; null or empty when there are none. */
    protected LinearLayout mHeaderLayout;

    /** 1 when there are header views (they take one position, the header layout's), else 0. */
    public int getHeaderViewsCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }
}
