// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: a header view the layout drives while the
// content is pulled down and refreshed.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** While pulled: percent of the header's height, the offset, the height, the extra height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** While going back after release, with the same values as onPulling. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /** Returns how long, in ms, the finished state stays before the header goes back. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
