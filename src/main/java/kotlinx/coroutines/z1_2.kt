package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Scope with an empty coroutine context.
 */
@c1_2
public object z1_2 : t0_2 {
    /**
     * Always the empty context, so scopes built on it carry no Job.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
