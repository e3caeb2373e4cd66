// Stand-in for the AppLog SDK's small checks the facade uses.
package com.bytedance.applog.core;

import android.text.TextUtils;

import com.bytedance.applog.log.Logger;

public final class TrackerUtils {
    private TrackerUtils() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Logs the warning when the condition holds; returns the condition. */
    public static boolean warnIf(boolean condition, String warning) {
        if (condition) {
            Logger.w(warning);
        }
        return condition;
    }
}
