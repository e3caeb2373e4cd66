/*
 * Tracks which RecyclerView items come into view and which later leave it, and reports both
 * through an OnViewStateListener. bindRecyclerView installs a scroll listener that posts
 * checkExposure onto a private background HandlerThread on every scroll and every scroll-state
 * change. checkExposure works out the visible position range for the layout manager, marks newly
 * visible items through a BaseViewTagEvent tag and records them in exposedViews. When the range
 * has moved since the last check, reportHiddenViews drops the entries that fell outside it.
 * exposedViews is guarded by lock, and lastRange carries the previous range between checks, so
 * bindRecyclerView must run before any check produces results.
 */
package com.common.base.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.data.BaseViewTagEvent;
import com.youth.banner.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ExposeTracker {

    private boolean visibleInLogic = true; // 是否显示在逻辑上

    //传入外部view
    private RecyclerView recyclerView;
    /**
     * Background thread on which scroll-triggered checks and hidden-view callbacks run; each
     * constructor starts it and builds handler on its looper.
     */
    private HandlerThread handlerThread = new HandlerThread("rvExpose");
    private Handler handler;

    private OnViewStateListener listener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Items already reported as shown and not yet reported hidden, each with the position it had
     * when shown; it is read and changed only while holding lock.
     */
    private List<ExposedView> exposedViews = new ArrayList<>();
    /**
     * Pairs an item view with its position at exposure time, so reportHiddenViews can decide from
     * the position alone whether the item left the range.
     */
    class ExposedView{
        public ExposedView(View view, int position) {
            this.view = view;
            this.position = position;
        }

       private View view;
       private int position;

    }

    /**
     * Visible range {first, last} from the previous check; an end of zero is taken as not yet
     * initialised, and bindRecyclerView resets the array to {0, 0}.
     */
    private int[] lastRange = new int[2];
    private Object lock = new Object();
    private int headerCount = 0;

    public ExposeTracker() {
        this.visibleInLogic = true;
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 合并各列的可见范围，取最小的起始位置和最大的结束位置
     *
     * @param startPositions
     * @param endPositions
     * @return
     */
    private int[] mergeRange(int startPositions[], int endPositions[]) {
        // Takes the union of all span ranges; for example, with two spans, starts {3, 1} and ends
        // {6, 8} give {1, 8}. Both arrays must be non-empty.
        int start = startPositions[0];
        int end = endPositions[0];

        for (int i = 1; i < startPositions.length; i++) {
            if (start > startPositions[i])
                start = startPositions[i];
        }

        for (int i = 1; i < endPositions.length; i++) {
            if (end < endPositions[i])
                end = endPositions[i];
        }

        return new int[]{start, end};
    }

    /**
     * 获取StaggeredGridLayoutManager瀑布流布局的可见范围
     *
     * @param layoutManager
     * @return
     */
    private int[] getStaggeredRange(StaggeredGridLayoutManager layoutManager) {
        // Sized to the span count because the layout manager writes one first and one last visible
        // position per span.
        int startPositions[] = new int[layoutManager.getSpanCount()];
        int endPositions[] = new int[layoutManager.getSpanCount()];

        layoutManager.findFirstVisibleItemPositions(startPositions);
        layoutManager.findLastVisibleItemPositions(endPositions);
        return mergeRange(startPositions, endPositions);
    }

    private int[] getGridRange(GridLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private int[] getLinearRange(LinearLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private void reportHiddenViews(int[] range, final int[] lastRange) {

        //过滤的第一位和最后一位
        int firstFilterPosition = Integer.MIN_VALUE;
        // MIN_VALUE and MAX_VALUE mean no filtering on that side, and a side is filtered only when
        // the range shrank there. With lastRange {0, 5} and range {2, 7}, firstFilterPosition
        // becomes 2 and lastFilterPosition stays MAX_VALUE, so entries at 0 and 1 are treated as
        // hidden.
        int lastFilterPosition = Integer.MAX_VALUE;

        //如果表头消失则，firstFilterPosition = 表头；
        if (lastRange[0] < range[0]) {
            firstFilterPosition = range[0];
        }
        if (lastRange[1] > range[1]) {
            lastFilterPosition = range[1];
        }

        synchronized (lock) {
            try {
                // Skips the scan when nothing is recorded or when neither edge moved inward; a
                // negative first filter also skips it unless the end edge moved.
                if (exposedViews.size() > 0 && (firstFilterPosition >= 0 || lastFilterPosition != Integer.MAX_VALUE)) {

                    Iterator<ExposedView> iterator = exposedViews.iterator();
                    while (iterator.hasNext()) {
                        ExposedView exposeView = iterator.next();
                        int position = exposeView.position;
                        Object tagObj = exposeView.view.getTag();
                        boolean hasTracked = false;
                        // Only a view whose tag reached show_by_tracked counts as tracked, and
                        // only such views are passed to TrackUtils.onViewHidden.
                        if (tagObj instanceof BaseViewTagEvent && Objects.equals(((BaseViewTagEvent) tagObj).getViewStatus(), "show_by_tracked")) {
                            hasTracked = true;
                        }

                        if (position < firstFilterPosition || position > lastFilterPosition) {
                            //过滤已消失的view
                            if (tagObj != null && hasTracked){
                                TrackUtils.onViewHidden(exposeView.view, tagObj);
                            }

                            // Clearing the tag lets checkExposure tag and report the same view
                            // again when it returns into range.
                            exposeView.view.setTag(null);
                            iterator.remove();
                            final int finalPosition = position;
                            final boolean finalHasTracked = hasTracked;
                            final View view = exposeView.view;

                            // The listener hears of the hidden item on the background handler
                            // after the entry has already been removed, using the position
                            // recorded when the item was shown.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onStateChanged(false, finalPosition, finalHasTracked, view);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps one tracker per tag in the static instances map, creating it with visibleInLogic true
     * on first request; later calls with the same tag return that same tracker.
     */
    public static ExposeTracker getInstance(String tag) {
        ExposeTracker tracker = null;
        if (instances.get(tag) != null) {
            tracker = instances.get(tag);

        } else {
            tracker = new ExposeTracker(true);
            instances.put(tag, tracker);
        }
        return tracker;
    }

    private static HashMap<String, ExposeTracker>  instances = new HashMap<>();
    /**
     * Like the no-argument constructor, this starts a separate background thread for the new
     * tracker.
     */
    public ExposeTracker(boolean isRecyclerViewVisibleInLogic) {
        this.visibleInLogic = isRecyclerViewVisibleInLogic;
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reports one item as shown only when it is visible, has a non-negative position, touches the
     * list along the given orientation and the list is idle.
     */
    private void checkViewExposure(View view, int position, int orientation, int headerCount, int[] range){

        //求交集
        boolean contactVertical = false;
        boolean contactHorizontal = false;

        boolean contact = false;
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        } else if (position < 0) {
            return;
        } else {
            Rect rectView = new Rect();
            Rect rectRV = new Rect();

            //itemView的top和bottom，请注意是相对recyclerView的位置
            int viewTop = view.getTop();
            int viewBottom = view.getBottom();

            //RecyclerView的top和bottom，请注意是相对父容器的位置
            int rvTop = recyclerView.getTop();
            int rvBottom = recyclerView.getBottom();

            //item的view的可见区域rect2
            view.getGlobalVisibleRect(rectView);
            int viewHeight = view.getHeight();
            int viewHeightMeasure = view.getMeasuredHeight();

            //父容器可访问区域rect1
            recyclerView.getGlobalVisibleRect(rectRV);

                if (orientation == RecyclerView.VERTICAL) {
                    // A vertical list counts the item as touching when its on-screen bottom is
                    // more than 10 pixels from the list's on-screen top. For example, against a
                    // top of 100, a bottom of 105 does not count but 111 does.
                    contactVertical = (Math.abs(rectView.bottom - rectRV.top) > 10) ? true : false;
                } else if (orientation == RecyclerView.HORIZONTAL) {
                    // A horizontal list needs the item's right edge to pass the list's left edge
                    // by more than 5 pixels.
                    contactHorizontal = (rectView.right > rectRV.left + 5) ? true : false;
                }
                //是否联系horizontal或者vertical
                contact = (contactVertical || contactHorizontal) ? true : false;

            // Items are reported only while the list is idle, so items skimmed past during a drag
            // or fling are not counted.
            if (contact && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                // Tag lifecycle: null becomes show_without_track here, then show_by_tracked once
                // reported. That second state blocks repeat reports until reportHiddenViews clears
                // the tag.
                if (view.getTag() == null) {
                    view.setTag(new BaseViewTagEvent("show_without_track", null));
                }
                Object tagObj = view.getTag();
                if (tagObj instanceof BaseViewTagEvent && Objects.equals(((BaseViewTagEvent) tagObj).getViewStatus(), "show_without_track")) {
                    ((BaseViewTagEvent) tagObj).setViewStatus("show_by_tracked");
                    synchronized (lock) {
                        exposedViews.add(new ExposedView(view, position));
                    }
                    // Called outside lock on whichever thread runs checkExposure, with hasTracked
                    // always false for a show event.
                    listener.onStateChanged(true, position, false, view);
                }
            }
        }
    }


    public void checkExposure() {

        //recyclerView不可见时没必要检测
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }

        //获取滚动范围
        try {
            int range[] = new int[2];
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            int orientation = RecyclerView.VERTICAL;
            int LayoutHeaderCount = 0;
            // GridLayoutManager extends LinearLayoutManager, so grids also take this branch and
            // use the plain first and last visible positions.
            if (layoutManager instanceof LinearLayoutManager) {
                //Linear和Grid的区别是是否为1列 如果线性多列是Grid StaggeredGridLayoutManager是 瀑布流 一列多高
                range = getLinearRange((LinearLayoutManager)layoutManager);

                orientation = ((LinearLayoutManager)layoutManager).getOrientation();

                int max = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                int maxCompletely = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();

            } else if (layoutManager instanceof GridLayoutManager) {
                range = getGridRange((GridLayoutManager)layoutManager);

                orientation = ((GridLayoutManager)layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                range = getStaggeredRange((StaggeredGridLayoutManager)layoutManager);
                //瀑布流的布局获取方向只有横竖
                orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();

                // For a BaseQuickAdapter with headers, the range is shifted down by the header
                // count so that reported positions count data items; realPosition adds the count
                // back when looking up views. Only staggered layouts get this shift.
                try {
                    if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        LayoutHeaderCount = ((BaseQuickAdapter)recyclerView.getAdapter()).getHeaderViewsCount();
                        if (LayoutHeaderCount > 0) {
                            for (int i = 0; i < range.length;i++) {
                                range[i] = range[i] - LayoutHeaderCount;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                new StringBuilder().append("thread ").append(Looper.myLooper() == Looper.getMainLooper());
            }
            if (range == null || range.length < 2) {
                return;
            }

            //headerview占用了position，要加上header数才能找到对应的view
            //这样初始化一下
            if (lastRange[1] == 0){
                lastRange = range;
            }

            // Every position in the range is visited on each check, and already reported items are
            // skipped by their tag state. A position whose view is not laid out yields null, which
            // checkViewExposure ignores.
            for (int position = range[0];position <= range[1];position++){
                int realPosition = position + LayoutHeaderCount;
                View view = layoutManager.findViewByPosition(realPosition);
                checkViewExposure(view, position, orientation, LayoutHeaderCount, range);
            }

            if ((lastRange[0] == range[0] && lastRange[1] == range[1])) {
                //range没有改变，没必要检测是否消失
            } else {
                //range改变，可能有曝光消失
                reportHiddenViews(range, lastRange);
            }

            //记录上次的列表范围
            lastRange = range;

        } catch (Exception exception) {
            // Any failure only logs its message. If it happens before the update below, lastRange
            // keeps its previous value.
            LogUtils.d(exception.getMessage());
        }
    }

    public void setVisibleInLogic(boolean mIsRecyclerViewVisibleInLogic) {
        this.visibleInLogic = mIsRecyclerViewVisibleInLogic;
    }


    /**
     * Rebinding resets lastRange and replaces the listener even when the new view is null or not
     * visible; in that case no scroll listener is added.
     */
    public void bindRecyclerView(final RecyclerView rv, OnViewStateListener onExposeListener) {
        lastRange = new int[2];
        listener = onExposeListener;
        this.recyclerView = rv;

        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Removes this tracker's previous scroll listener from the newly bound view, so binding
        // the same view again does not stack listeners on it.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // All three states post a check, but the check reports nothing new until the list
                // reads as idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Both constructors set handler; this rebuilds it from the same thread's
                    // looper if it is ever null.
                    if (handler == null) {
                        handler = new Handler(handlerThread.getLooper());
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkExposure();
                        }
                    });
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (handler == null) {
                    handler = new Handler(handlerThread.getLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkExposure();
                    }
                });
            }
        };

        // Clearing the tag on the item at position 0 lets that item be reported again after
        // rebinding.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = null;
        if (layoutManager != null) {
            view = layoutManager.findViewByPosition(0);
        }
        if (view != null) {
            view.setTag(null);
        }

        recyclerView.addOnScrollListener(scrollListener);
        // Invoking the listener directly with IDLE posts a first check without waiting for the
        // user to scroll.
        scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

}
