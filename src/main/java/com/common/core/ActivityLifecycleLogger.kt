/*
 * Logs every activity lifecycle callback through the injected Logger. For each FragmentActivity it
 * also registers a FragmentLifecycleLogger, so fragment events appear under the same tag. Each
 * entry starts with the activity's simple class name, fitted to 16 columns by padToLength. Then
 * come the event name and, for the create and save callbacks, the Bundle contents rendered by
 * bundleToString.
 */
package com.common.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class ActivityLifecycleLogger(private val logger: Logger): Application.ActivityLifecycleCallbacks {

    /**
     * Resolves to "ActivityLifecycleLogger" and is also handed to each fragment logger, so
     * activity and fragment entries share one tag.
     */
    private val tag = ActivityLifecycleLogger::class.java.simpleName

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityCreated savedInstanceState = ${savedInstanceState?.bundleToString()}")
        // Passing true registers recursively, so fragments nested inside other fragments are
        // logged too; each FragmentActivity gets its own new FragmentLifecycleLogger.
        if (activity is FragmentActivity) activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(tag, logger), true)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityDestroyed")
    }

    override fun onActivityPaused(activity: Activity) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivitySaveInstanceState outState = ${outState.bundleToString()}")
    }

    override fun onActivityStarted(activity: Activity) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityStarted")
    }

    override fun onActivityStopped(activity: Activity) {
        logger.log(tag, "${activity.javaClass.simpleName.padToLength(16)} >>>>>>>>  onActivityStopped")
    }
}
