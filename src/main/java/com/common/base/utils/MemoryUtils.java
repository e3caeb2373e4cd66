/*
 * A stateless helper that reads the heap limit from ActivityManager.
 */
package com.common.base.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory budgets derived from the heap the system gives this app.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * An eighth of the app's heap limit, in bytes: the size of one in-memory image cache.
     */
    public static long getCacheSize(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, and the long arithmetic turns it into bytes: 256 MB
        // gives 268,435,456 / 8 = 33,554,432 bytes.
        return activityManager.getMemoryClass() * 1024L * 1024L / 8;
    }
}
