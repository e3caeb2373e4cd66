/*
 * Runs work on a lazily created thread pool, or on the main thread through a Handler bound to the
 * main Looper. runOnMain and runOnMainDelayed run the runnable inline when already on the main
 * thread with no delay, and post it otherwise. Null runnables are ignored throughout.
 */
package im.maka.wenzy.base.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadUtil {
    private val executor: ThreadPoolExecutor by lazy {
        // Core size is the CPU count and the deque is unbounded, so threads beyond the core count
        // are never started and execute never rejects for lack of room.
        ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors() * 2 + 1,
                1L, TimeUnit.HOURS, LinkedBlockingDeque(),
                Executors.defaultThreadFactory(),
                ThreadPoolExecutor.AbortPolicy())
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean {
        return Thread.currentThread() === Looper.getMainLooper().thread
    }

    @JvmStatic
    fun execute2(runnable: Runnable?) {
        runnable?.run {
            executor.execute(runnable)
        }
    }

    @JvmStatic
    fun cancel(runnable: Runnable?) {
        runnable?.let {
            executor.remove(runnable)
        }
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable?.run()
        } else {
            runOnMainDelayed(runnable, 0)
        }
    }

    @JvmStatic
    fun runOnMainDelayed(runnable: Runnable?, delay: Long) {
        if (runnable == null) {
            return
        }
        if (delay == 0L && isMainThread()) {
            runnable.run()
        } else {
            mainHandler.postDelayed(runnable, delay)
        }
    }
}
