package kotlinx.coroutines

/**
 * Holds the dispatcher taken from [x0_2.f].
 */
public object y0_2 {
    /**
     * Read once when the object is first initialized; later changes to x0_2.f are not seen.
     */
    private val a: b1_2 = x0_2.f

    @JvmStatic
    public fun a(): b1_2 = a
}
