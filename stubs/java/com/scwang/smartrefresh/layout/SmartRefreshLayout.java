// Stand-in for SmartRefreshLayout 1.x: a FrameLayout whose content can be pulled down to refresh.
// A child that is a RefreshHeader is its header; it slides down with the content (Translate). No
// footer, load-more or over-scroll is drawn; their switches are kept.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** Pulled distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    private RefreshHeader header;
    private View content;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean enableOverScrollBounce = true;
    private float downY;
    private boolean dragging;
    private int spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
            // The kernel handed over has no members and is given only once, when the header is
            // added. The library's kernel lets a header move the spinner and ask for state
            // changes.
            header.onInitialized(new RefreshKernel() { }, headerHeight(), 0);
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (header != null && child == header.getView()) {
            header = null;
        } else if (child == content) {
            content = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveSpinner(spinner);
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : defaultHeaderHeight;
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (header != null) {
            header.getView().setTranslationY(offset - header.getView().getHeight());
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private boolean contentCanScrollUp() {
        return content != null && content.canScrollVertically(-1);
    }

    /** Notes where a touch starts, and starts dragging once it pulls down past the touch slop. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && enableRefresh
                && state == RefreshState.None && !contentCanScrollUp() && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (!dragging) {
            return enableRefresh && state == RefreshState.None;
        }
        int height = headerHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATE));
                moveSpinner(offset);
                setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                if (header != null) {
                    header.onPulling(offset / (float) height, offset, height, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    if (header != null) {
                        header.onReleasing(0, 0, height, 0);
                    }
                    // This snaps the header and content back at once. The library animates the
                    // rebound to zero.
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        int height = headerHeight();
        // This jumps straight to the header's height, whether the refresh comes from a release or
        // from autoRefresh. The library animates the spinner there.
        moveSpinner(height);
        if (header != null) {
            header.onReleased(this, height, 0);
        }
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, height, 0);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                // The delay that onFinish returns is ignored here, so the content goes back at
                // once. The library keeps the finished state for that long and then animates the
                // header back.
                header.onFinish(this, true);
            }
            setState(RefreshState.RefreshFinish);
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }
}
