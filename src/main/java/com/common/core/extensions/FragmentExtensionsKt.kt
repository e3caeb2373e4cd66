/*
 * Builds an AutoClearedValue bound to the fragment's own lifecycle, not its view lifecycle.
 */
package com.common.core.extensions

import androidx.fragment.app.Fragment

inline fun <reified T : Any?> Fragment.createAutoClearedValue() =
    AutoClearedValue<T>(lifecycle)
