/*
 * Rejects calls made on the Android main thread.
 */
package com.garlanex.user

import android.os.Looper

object ThreadGuard {

    /**
     * 确保调用线程不是主线程
     * @throws IllegalStateException 当从主线程调用时抛出
     */
    @JvmStatic
    fun ensureNotOnMainThread() {
        // A thread with no Looper gets null here, so it passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("do not call on main thread.")
        }
    }


}
