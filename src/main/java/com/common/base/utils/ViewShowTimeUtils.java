/*
 * Measures how long each RecyclerView item stays at least half visible and reports stays of 618 ms
 * or more through OnItemShowTimeListener. Each scroll event calls checkVisibleItems, which reads
 * the visible position range from the layout manager and hands it to updateVisibleRange. That
 * method compares the range with the one saved last time: positions that enter are passed to
 * checkItemVisible, which starts a timer, and positions that leave go through onItemHidden to
 * endItemShow, which stops it and reports. Call attach to start listening and detach to flush open
 * timers and reset the saved range.
 */
package com.common.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 用于监听重点模块可见时间长度
 */
public class ViewShowTimeUtils {
    private static final String TAG = "ViewShowTimeUtils";

    private RecyclerView recyclerView;
    /**
     * Range from the previous update; -1 means none yet, which makes the next update act as the
     * first.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;
    /**
     * Screen bounds of the list, cached on the first visible-item check and not reset by detach.
     */
    private int viewportTop = -1;
    private int viewportBottom = -1;
    /**
     * Captured once in the constructor; if it is neither a LinearLayoutManager nor a
     * StaggeredGridLayoutManager, no range is found and nothing is tracked.
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Position mapped to the time its stay began. The concurrent map lets detach remove entries
     * while it iterates over the keys.
     */
    private ConcurrentMap<Integer, Long> showTimes;
    private boolean initialized = false;
    private OnItemShowTimeListener listener;

    public ViewShowTimeUtils(@NonNull RecyclerView recyclerView) {
        this.recyclerView = CheckUtils.checkNotNull(recyclerView, "recyclerView can not be null.");
        layoutManager = this.recyclerView.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkVisibleItems();
            }
        };

        showTimes = new ConcurrentHashMap<>();
    }

    /**
     * Merges per-span positions into a single range: the smallest first-visible and the largest
     * last-visible. For example, firsts {4,3} and lasts {9,10} give {3,10}.
     */
    private int[] mergeRange(int[] mi1, int[] mi2) {
        int min = mi1[0], max = mi2[0];
        for (int i = 1; i < mi1.length; i++) {
            if (min > mi1[i]) {
                min = mi1[i];
            }
        }
        for (int i = 1; i < mi2.length; i++) {
            if (max < mi2[i]) {
                max = mi2[i];
            }
        }
        return new int[]{min, max};
    }

    private int[] linearRange(LinearLayoutManager lm) {
        // These positions include partly visible items; the half-visible rule is applied later,
        // per view.
        int mi1 = lm.findFirstVisibleItemPosition();
        int mi2 = lm.findLastVisibleItemPosition();
        return new int[]{mi1, mi2};
    }

    private int[] staggeredRange(StaggeredGridLayoutManager sm) {
        int[] mi1 = new int[sm.getSpanCount()];
        int[] mi2 = new int[sm.getSpanCount()];
        sm.findFirstVisibleItemPositions(mi1);
        sm.findLastVisibleItemPositions(mi2);
        return mergeRange(mi1, mi2);
    }

    private void checkVisibleItems() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Skips the check while the list or any ancestor is hidden, or while the list is fully
        // off-screen.
        if (!recyclerView.isShown()) {
            return;
        }
        Rect rect = new Rect();
        if (!recyclerView.getGlobalVisibleRect(rect)) {
            return;
        }

        int[] ex = null;
        try {
            if (layoutManager instanceof LinearLayoutManager) {
                ex = linearRange((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ex = staggeredRange((StaggeredGridLayoutManager) layoutManager);
            }
            // Ranges ending at 0 or covering a single position are ignored, so a list showing only
            // one item is never timed.
            if (ex != null && ex.length >= 2 && ex[1] != 0 && ex[1] - ex[0] != 0) {
                updateVisibleRange(ex[0], ex[1]);
            }
        } catch (Exception ignored) {
        }
    }

    private void updateVisibleRange(int newPosition0, int newPosition1) {
        StringBuilder msg = new StringBuilder();
        msg.append("newPosition ").append(newPosition0).append(", ").append(newPosition1);
        msg = new StringBuilder();
        msg.append("oldPosition ").append(firstPosition).append(", ").append(lastPosition);
        if (newPosition1 - newPosition0 <= 0) {
            return;
        }
        // First update: every position in the range is checked, and none are hidden.
        if (firstPosition == -1) {
            firstPosition = newPosition0;
            lastPosition = newPosition1;

            for (int i = newPosition0; i < lastPosition + 1; i++) {
                msg = new StringBuilder();
                msg.append("View出现 ").append(i);
                View view = layoutManager.findViewByPosition(i);
                checkItemVisible(view, i, 0);
            }
            return;
        }

        // The top moved down, so positions above the new first have left: old {2,8} to new {4,10}
        // hides 2 and 3.
        if (newPosition0 > firstPosition) {
            for (int i = firstPosition; i < newPosition0; i++) {
                msg = new StringBuilder();
                msg.append("View退出 ").append(i);
                onItemHidden(i, 1);
            }
        } else if (newPosition0 == firstPosition) {
            View firstView = layoutManager.findViewByPosition(firstPosition);
            checkItemVisible(firstView, firstPosition, -1);
        } else {
            for (int i = newPosition0; i < firstPosition; i++) {
                msg = new StringBuilder();
                msg.append("View出现 ").append(i);
                View view = layoutManager.findViewByPosition(i);
                checkItemVisible(view, i, -1);
            }
        }

        firstPosition = newPosition0;
        // The bottom moved up: old last 10 and new last 8 hide positions 9 and 10 (i + 1).
        if (newPosition1 < lastPosition) {
            for (int i = newPosition1; i < lastPosition; i++) {
                msg = new StringBuilder();
                msg.append("View退出 ").append(i + 1);
                onItemHidden(i + 1, -1);
            }
        } else if (newPosition1 == lastPosition) {
            View lastView = layoutManager.findViewByPosition(lastPosition);
            checkItemVisible(lastView, lastPosition, 1);
        } else {
            for (int i = lastPosition; i < newPosition1; i++) {
                msg = new StringBuilder();
                msg.append("View出现 ").append(i + 1);
                View view = layoutManager.findViewByPosition(i + 1);
                checkItemVisible(view, i + 1, 1);
            }
        }
        lastPosition = newPosition1;
    }

    public void endItemShow(int position) {
        if (showTimes.containsKey(position)) {
            Long showTime = System.currentTimeMillis() - showTimes.get(position);
            // Stays shorter than 618 ms are dropped without a report: shown at 1000 and hidden at
            // 1500 gives 500.
            if (showTime >= 618) {

                StringBuilder msg = new StringBuilder();
                msg.append("View开始退出(getFromMap)，位置是：").append(position).append("，总计时长是：").append(showTime);

                if (listener != null) {
                    listener.onItemExit(position, showTime);
                }
            }

            // Removed whether or not it was reported, so a later return starts a new stay.
            showTimes.remove(position);
        }
    }

    public int getViewportBottom() {
        return viewportBottom;
    }

    public int getViewportTop() {
        return viewportTop;
    }

    /**
     * Returns 0 for a position that isn't being timed, otherwise the time elapsed so far.
     */
    public Long getShowDuration(int position) {
        Long lastShowTime = showTimes.get(position);
        if (lastShowTime == null)
            return 0L;

        return System.currentTimeMillis() - lastShowTime;
    }

    public void startItemShow(int position) {
        // Repeated checks while an item stays visible keep the first start time.
        if (!showTimes.containsKey(position)) {
            showTimes.put(position, System.currentTimeMillis());

            StringBuilder msg = new StringBuilder();
            msg.append("View开始出现(put2Map)，位置是：").append(position);
        }
    }

    /**
     * direction is not used; every exit goes through endItemShow.
     */
    public void onItemHidden(int position, int direction) {
        endItemShow(position);
    }

    public void attach() {
        recyclerView.addOnScrollListener(scrollListener);
        // The first attach only registers the listener, so items are checked once a scroll
        // callback arrives. Later attaches also check at once.
        if (initialized) {
            checkVisibleItems();
        }
        initialized = true;
    }

    public void checkItemVisible(View childView, int i, int direction) {
        if (childView == null || childView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!childView.isShown()) {
            return;
        }
        Rect rect = new Rect();
        if (!childView.getGlobalVisibleRect(rect)) {
            return;
        }

        int top = childView.getTop();
        // Half the item height, used to decide whether at least half of the item is inside the
        // list.
        int half = childView.getHeight() >> 1;

        if (viewportTop == -1) {
            Rect recyclerViewRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewRect);
            viewportTop = recyclerViewRect.top;
            viewportBottom = recyclerViewRect.bottom;
        }
        // top is relative to the list, so an item more than half above it is skipped: with height
        // 200, top −120 is skipped and top −80 counts.
        if (top < 0 && Math.abs(top) > half) {
            return;
        }
        // With a viewport 1000 high and items 200 high, top 900 still counts but top 950 is
        // skipped.
        if (top > viewportBottom - viewportTop - half) {
            return;
        }

        startItemShow(i);
    }

    public void setListener(OnItemShowTimeListener listener) {
        this.listener = listener;
    }

    public void detach() {
        recyclerView.removeOnScrollListener(scrollListener);
        // Ends every open stay, reporting those of 618 ms or more, then resets the range so the
        // next update acts as the first.
        for (Integer id : showTimes.keySet()) {
            endItemShow(id);
        }
        showTimes.clear();
        firstPosition = -1;
        lastPosition = -1;
    }

    /**
     * Receives the position and the length of the stay in milliseconds, only for stays of at least
     * 618 ms.
     */
    public interface OnItemShowTimeListener {
        void onItemExit(int position, long showTime);
    }
}
