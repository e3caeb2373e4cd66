/*
 * Tells whether a context can still be used: null is not alive, an Activity is alive until it is
 * destroyed, and any other context counts as alive.
 */
package com.common.base.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

object ContextUtils {
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        if ((context as Any) is Fragment) {
            val fragment: Fragment = (context as Any) as Fragment
            if (fragment.activity == null) return false
            if (fragment.requireActivity().isDestroyed) return false
        } else if (context is Activity) {
            return !context.isDestroyed
        }
        // Application and service contexts reach this line and always count as alive.
        return true
    }
}
