/*
 * Functional interface that runs a supplied block; how and where is left to implementors.
 */
package com.bytedance.applog.aggregation

fun interface BlockRunner {
    fun runBlock(block: () -> Unit)
}
