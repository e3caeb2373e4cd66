/*
 * Inline helpers that run a block depending on the device API level.
 */
package com.common.ktex

import android.os.Build

inline fun ifSdkGreaterThan(apiLevel: Int, containsSelf: Boolean = false, block: () -> Unit) {
    // containsSelf makes the check inclusive: with apiLevel 28 it compares against 27, so API 28
    // also runs.
    val levelToCompare = if (containsSelf) apiLevel - 1 else apiLevel
    if (Build.VERSION.SDK_INT > levelToCompare) {
        block()
    }
}

inline fun ifSdkLessThan(apiLevel: Int, containsSelf: Boolean = false, block: () -> Unit) {
    // The inclusive form compares against apiLevel + 1, so with 28 devices at API 28 and below
    // run.
    val levelToCompare = if (containsSelf) apiLevel + 1 else apiLevel
    if (Build.VERSION.SDK_INT < levelToCompare) {
        block()
    }
}

/**
 * Exactly one of the two blocks runs.
 */
inline fun ifSdkAtLeast(apiLevel: Int, above: () -> Unit, below: () -> Unit) {
    if (Build.VERSION.SDK_INT >= apiLevel) {
        above()
    } else {
        below()
    }
}
