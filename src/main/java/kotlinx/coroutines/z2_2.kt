package kotlinx.coroutines

import kotlinx.coroutines.internal.s_2

/**
 * Cancellation handler that calls [s_2.Y] on its node.
 */
private class z2_2(private val a: s_2) : f_2() {
    /**
     * The cause is ignored, so s_2.Y runs the same even for null.
     */
    override fun a(cause: Throwable?) {
        a.Y()
    }

    override fun toString(): String = "RemoveOnCancel[$a]"
}
