// Stand-in for hjq toast's ToastBlackStyle: white text on a dark rounded box, near the bottom.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class ToastBlackStyle {
    private final float density;

    public ToastBlackStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    public int getMaxLines() {
        return 5;
    }

    public int getBackgroundColor() {
        return 0xB3000000;
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    /** Text size in sp. */
    public float getTextSize() {
        return 14;
    }

    /** Corner radius and padding in pixels. */
    public int getCornerRadius() {
        return (int) (4 * density);
    }

    public int getPadding() {
        return (int) (12 * density);
    }
}
