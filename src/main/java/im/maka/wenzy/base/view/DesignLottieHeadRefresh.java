/*
 * Pull-down refresh header for SmartRefreshLayout that shows a looping Lottie animation. The
 * constructor inflates the layout and loads the animation asset. onStateChanged shows or hides the
 * animation view and resets it to frame 0 when idle. onReleased starts playback, and onFinish
 * stops it and returns the delay before the header collapses. Most other RefreshHeader callbacks
 * are left empty.
 */
package im.maka.wenzy.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import im.maka.wenzy.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 使用 Lottie 动画的下拉刷新头部
 */
public class DesignLottieHeadRefresh extends LinearLayout implements RefreshHeader {

    /**
     * The diameter is in dp, and initView converts it to pixels.
     */
    @VisibleForTesting
    private static final int CIRCLE_DIAMETER = 160;
    private LottieAnimationView lav;
    private int mCircleDiameter;
    private RefreshState mState;
    /**
     * Asset file name, loaded from the app's assets by LottieAnimationView.setAnimation.
     */
    private String asset_loading_json = "newAnimation.json";

    public DesignLottieHeadRefresh(Context context) {
        this(context, null);
    }

    /**
     * Sets lav. onStateChanged uses lav without a null check, so this must run before the layout
     * sends any state change. Both constructors call it.
     */
    private void initView(Context context) {
        View inflate = inflate(context, R.layout.layout_refresh_header, this);
        lav = (LottieAnimationView) inflate.findViewById(R.id.iv_refresh_header);

        // Circle diameter in pixels: 160dp scaled by the display density
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mCircleDiameter = (int) (CIRCLE_DIAMETER * metrics.density);

        // A failed load of the animation is only printed to the log.
        lav.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        lav.setAnimation(asset_loading_json);
        // Loops until onFinish cancels the animation, so it keeps playing for however long the
        // refresh takes.
        lav.loop(true);
    }

    public DesignLottieHeadRefresh(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as the user pulls.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, which is why onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        new StringBuilder()
                .append("  ")
                .append(percent)
                .append("  ")
                .append(offset)
                .append(" ")
                .append(height)
                .append("  ")
                .append(extendHeight);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) { }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (lav != null) {
            // Playback starts only on release. While the user is still pulling, the animation
            // stays at the frame onStateChanged last set.
            lav.playAnimation();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (lav != null) {
            lav.cancelAnimation();
            lav.clearAnimation();
        }
        // Milliseconds SmartRefreshLayout waits before it collapses the header after the refresh
        // ends.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mState = newState;
        switch (newState) {
            case None:
                // Returning to idle rewinds the animation to its start, so the next pull shows the
                // first frame.
                lav.setFrame(0);
                lav.setProgress(0);
                break;
            case PullDownToRefresh:
                // Pulling and release-to-refresh make the view visible again, because
                // RefreshFinish hid it.
                lav.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                lav.setVisibility(VISIBLE);
                break;
            case RefreshFinish:
                lav.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
