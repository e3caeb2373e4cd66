package kotlinx.coroutines

import kotlin.jvm.JvmField

/**
 * Daemon thread that keeps a reference to the dispatcher [a] it was created for.
 */
public class y2_2(
    @JvmField val a: p3_2, block: Runnable, name: String
) : Thread(block, name) {

    init {
        // Set in init, before start, because setDaemon throws once the thread is running.
        isDaemon = true
    }
}
