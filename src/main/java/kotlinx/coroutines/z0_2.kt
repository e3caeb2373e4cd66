package kotlinx.coroutines

import kotlinx.coroutines.selects.d_2

/**
 * A [h2_2] with a result.
 */
public interface z0_2<out T : Any?> : h2_2 {

    /**
     * Suspending call that returns the result.
     */
    public suspend fun q(): T

    /**
     * Select clause that produces the result.
     */
    public fun K(): d_2<T>

    /**
     * Returns the result once it is available.
     */
    @x1_2
    public fun g(): T

    /**
     * Returns the failure cause, or `null`.
     */
    @x1_2
    public fun k(): Throwable?
}
