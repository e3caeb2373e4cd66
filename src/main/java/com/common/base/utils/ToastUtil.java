/*
 * Shows centered toasts through the ToastUtils library, using inflated views: plain text, text
 * with a top icon, text with an icon and padding, or a whole custom layout. Resource-id and icon
 * variants resolve a string from the app context and funnel into four builders. The builders share
 * lastMessage and lastShowTime to drop repeats within 2000 ms. showWithIcon and showSafely move
 * the work to the main thread, postResource posts a message there, and the other entry points run
 * on the calling thread.
 */
package com.common.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.common.base.TeamVipDaoImpl;
import com.common.base.R;
import com.hjq.toast.ToastUtils;

import java.util.Date;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    /**
     * Shared by all the builders, so a toast from one variant can suppress a toast from another.
     */
    private static long lastShowTime = 0;
    /**
     * Starts as "" and is only ever set to non-null text, so equals needs no null check.
     */
    private static String lastMessage = "";

    /**
     * @param resId 使用自定义布局的id
     */
    public static void showLayout(@LayoutRes int resId) {
        showCustomLayout(resId);
    }

    public static void showResourceWithIcon(@StringRes int resId, @DrawableRes int drawableRes) {
        // getString throws for an unknown id before any toast code runs.
        String text = TeamVipDaoImpl.getContext().getString(resId);
        showWithIcon(text, drawableRes);
    }

    public static void showWithIcon(final String text, @DrawableRes final int drawableRes) {
        // Builds the view only on the main thread; from other threads the call is posted and
        // returns before the toast appears.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showIconToast(text, drawableRes);
                }
            });
        } else {
            showIconToast(text, drawableRes);
        }
    }

    public static void showResource(final int resId) {
        // Unlike showResourceAsync, this does not post to the main thread.
        showResourceNow(resId);
    }


    /**
     * 在主线程显示一段文本提示
     *
     * @param text
     */
    public static void showSafely(final String text) {
        if (text == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToast(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    /**
     * 异步显示一段文本提示
     *
     * @param resId 文本内容的资源 ID
     */
    public static void showResourceAsync(final int resId) {
        postResource(resId);
    }

    /**
     * 立即显示一段文本提示
     *
     * @param resId 文本内容的资源 ID
     */
    public static void showResourceNow(final int resId) {
        showToast(TeamVipDaoImpl.getContext().getString(resId));
    }

    /**
     * 显示一段文本提示
     *
     * @param text 文本内容
     */
    public static void showToast(final String text) {
        if (text == null) {
            return;
        }
        try {
            long showTime = new Date().getTime();
            // Same text within 2000 ms of the last shown toast is dropped: "Saved" at 0 shows, at
            // 1500 is dropped, at 2100 shows again. Different text always shows. Dropped calls
            // don't refresh the time, so the window counts from the last toast shown.
            if (lastMessage.equals(text) && showTime - lastShowTime < 2000L) {
                return;
            }
            // State is updated before inflation, so if anything below throws, a retry of the same
            // text within 2 s is also dropped.
            lastMessage = text;
            lastShowTime = showTime;

            // The layout root must be a TextView; otherwise the cast fails and the catch below
            // shows nothing.
            TextView childview = (TextView) View.inflate(TeamVipDaoImpl.getContext(), R.layout.toast_view, null);
            // Fixed 200 dp width, converted to pixels for this device.
            childview.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px(TeamVipDaoImpl.getContext(), 200), FrameLayout.LayoutParams.WRAP_CONTENT));
            childview.setText(text);

            ToastUtils.setView(childview);
            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            ToastUtils.show(text);
        } catch (Throwable e) {
        }
    }

    /**
     * 异步显示一段文本提示
     *
     * @param resId 文本内容的资源 ID
     */
    public static void postResource(final int resId) {
        // arg1 carries the resource id to a Handler created on the main looper for this one
        // message.
        Message message = new Message();
        message.arg1 = resId;
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showResourceNow(msg.arg1);
            }
        }.sendMessage(message);
    }

    /**
     * 显示一条成功类型的吐司
     *
     * @param text
     */
    public static void showSuccess(String text) {
        showWithIcon(text, R.drawable.ic_toast_success);
    }

    /**
     * 显示一条成功类型的吐司
     *
     * @param resId
     */
    public static void showSuccessResource(int resId) {
        showResourceWithIcon(resId, R.drawable.ic_toast_success);
    }

    /**
     * Same dedupe and layout as showToast, with a different layout and the drawable placed above
     * the text (the second of the left, top, right, bottom slots).
     */
    private static void showIconToast(String text, @DrawableRes int drawableRes) {
        if (text == null) {
            return;
        }
        try {
            long showTime = new Date().getTime();
            if (lastMessage.equals(text) && showTime - lastShowTime < 2000L) {
                return;
            }
            lastMessage = text;
            lastShowTime = showTime;

            TextView childview = (TextView) View.inflate(TeamVipDaoImpl.getContext(), R.layout.toast_view_new, null);
            childview.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            childview.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px(TeamVipDaoImpl.getContext(), 200), FrameLayout.LayoutParams.WRAP_CONTENT));
            childview.setText(text);

            ToastUtils.setView(childview);
            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            ToastUtils.show(text);
        } catch (Throwable e) {
        }
    }


    /**
     * Public variant with no thread switch, so it must be called on the main thread. padding is
     * the gap between icon and text, in pixels.
     */
    public static void showIconToastWithPadding(String text, @DrawableRes int drawableRes, int padding) {
        if (text == null) {
            return;
        }
        try {
            long showTime = new Date().getTime();
            if (lastMessage.equals(text) && showTime - lastShowTime < 2000L) {
                return;
            }
            lastMessage = text;
            lastShowTime = showTime;

            TextView childview = (TextView) View.inflate(TeamVipDaoImpl.getContext(), R.layout.toast_view_new, null);
            childview.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            childview.setCompoundDrawablePadding(padding);
            childview.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px(TeamVipDaoImpl.getContext(), 200), FrameLayout.LayoutParams.WRAP_CONTENT));
            childview.setText(text);

            ToastUtils.setView(childview);
            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            ToastUtils.show(text);
        } catch (Throwable e) {
        }
    }

    /**
     * 显示一段自定义View的文本提示
     *
     * @param resId 布局id
     */
    private static void showCustomLayout(@LayoutRes int resId) {
        try {
            long showTime = new Date().getTime();
            // Gated on time alone and leaves lastMessage alone. After text "A" at 0 and this
            // layout at 2500, "A" at 3000 is dropped because 3000 − 2500 < 2000.
            if (showTime - lastShowTime < 2000L) {
                return;
            }
            lastShowTime = showTime;

            View childview = View.inflate(TeamVipDaoImpl.getContext(), resId, null);

            ToastUtils.setView(childview);
            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            // The inflated view carries the content, so the text passed here is empty.
            ToastUtils.show("");
        } catch (Throwable e) {
        }
    }
}
