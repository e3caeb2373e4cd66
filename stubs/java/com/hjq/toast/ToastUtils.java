// Stand-in for hjq toast's ToastUtils: shows through the platform Toast, one at a time, on the
// main thread, with the view set by setView or a text view drawn in the style.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastBlackStyle;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application application;
    private static ToastBlackStyle style;
    private static ToastStrategy strategy = new ToastStrategy();
    private static View customView;
    private static boolean gravitySet;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
        if (style == null) {
            style = new ToastBlackStyle(app);
        }
    }

    public static void initStyle(ToastBlackStyle toastStyle) {
        style = toastStyle;
    }

    public static void setToastHandler(ToastStrategy toastStrategy) {
        strategy = toastStrategy;
    }

    /** The view of the toasts from now on; its text is the view itself or its android:id/message. */
    public static void setView(View view) {
        customView = view;
    }

    public static void setGravity(int g, int x, int y) {
        gravitySet = true;
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void show(final CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils is not initialized, call init(application) first");
        }
        if (TextUtils.isEmpty(text) && customView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        Toast toast = new Toast(application);
        View view = customView != null ? customView : styledView();
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (message != null && !TextUtils.isEmpty(text)) {
            message.setText(text);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        toast.setView(view);
        toast.setDuration(strategy.getToastDuration(text));
        if (gravitySet) {
            toast.setGravity(gravity, xOffset, yOffset);
        } else if (style != null) {
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        current = toast;
        toast.show();
    }

    private static View styledView() {
        ToastBlackStyle s = style != null ? style : new ToastBlackStyle(application);
        TextView view = new TextView(application);
        view.setId(android.R.id.message);
        view.setTextColor(s.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.getTextSize());
        view.setMaxLines(s.getMaxLines());
        view.setPadding(s.getPadding(), s.getPadding(), s.getPadding(), s.getPadding());
        GradientDrawable background = new GradientDrawable();
        background.setColor(s.getBackgroundColor());
        background.setCornerRadius(s.getCornerRadius());
        view.setBackground(background);
        return view;
    }
}
