/*
 * Converts dp to pixels using the given context's screen density.
 */
package com.common.base.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 240 dp at density 3 gives 720 + 0.5, which truncates to
        // 720.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The side of a generated QR code: 240dp, the size of the QR screen's image. */
    public static int getQrCodeSize(Context context) {
        return dp2px(context, 240);
    }
}
