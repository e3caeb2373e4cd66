/*
 * One click guard shared by the whole app, held in a static timestamp.
 */
package com.common.base.utils;

import android.os.SystemClock;

public final class DebounceUtils {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at -500 lets the very first call pass: at now = 100, 100 - (-500) = 600, which is
     * at least 500.
     */
    private static long lastTime = -MIN_INTERVAL_MS;

    private DebounceUtils() {
    }

    /**
     * True when the previous call was less than 500 ms ago; each call that returns false starts a
     * new interval.
     */
    public static synchronized boolean isFastClick() {
        // Time since boot, so wall-clock changes don't affect the interval.
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
