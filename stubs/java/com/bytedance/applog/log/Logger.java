// Stand-in for the AppLog SDK's logger and its on/off switch: lines go to the platform log.
package com.bytedance.applog.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AppLog";
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void w(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }
}
