/*
 * Feature switch whose check returns false unconditionally, so callers always see the feature as
 * disabled.
 */
package com.garlanex.core.utils

/**
 * x功能开关
 */
object FeatureToggle {
    /**
     * 是否开启x功能
     */
    fun isFeatureEnabled(): Boolean {
        return false
    }
}
