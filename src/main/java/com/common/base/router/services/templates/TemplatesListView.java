/*
 * Declares what a template list view offers to whoever drives it: clearing and binding JSON data,
 * setting column count, filter, empty and load-more views, and adding scroll listeners.
 */
package com.common.base.router.services.templates;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.common.base.template.TemplatesFilter;

import org.json.JSONObject;

public interface TemplatesListView {
    void clearData();

    void updateFilterData(JSONObject list, JSONObject page);

    void setLoadMoreView(LoadMoreView loadMoreView);

    void setEmptyView(View view);

    void addScrollListener(RecyclerView.OnScrollListener onScrollListener);

    void bindData(JSONObject data);

    void setColumns(int column);

    void setFilter(TemplatesFilter templatesFilter);
}
