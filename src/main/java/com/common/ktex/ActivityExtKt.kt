/*
 * Binds a value to the activity's lifecycle, setting it to null on ON_DESTROY.
 */
package com.common.ktex

import androidx.fragment.app.FragmentActivity

fun <T> FragmentActivity.autoClearedValue(): AutoClearedValue<T> {
    return AutoClearedValue(lifecycle)
}
