/*
 * Page callback of AbsListMission; the same element type serves the first page and every later
 * one.
 */
package im.maka.wenzy.base.common.mission;

import java.util.List;

/**
 * Receives the pages of an AbsListMission: the first page on loadData, the next ones on
 * loadMoreData. null means the page could not be loaded.
 */
public interface Callback<T> {
    void onLoadData(List<T> data);

    void onLoadMoreData(List<T> data);
}
