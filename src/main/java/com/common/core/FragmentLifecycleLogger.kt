/*
 * Logs each FragmentManager lifecycle callback for one activity's fragments through the shared
 * Logger, under a tag passed in by ActivityLifecycleLogger. Every entry is built the same way: a
 * label made of the fragment's simple class name with its tag appended, fitted to 16 characters by
 * padToLength. The label is followed by the callback name and, for callbacks that receive a
 * Bundle, its contents via bundleToString.
 */
package com.common.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentLifecycleLogger(private val TAG: String, private val logger: Logger) : FragmentManager.FragmentLifecycleCallbacks(){

    override fun onFragmentActivityCreated(
        fm: FragmentManager,
        f: Fragment,
        savedInstanceState: Bundle?
    ) {
        // The fragment tag is joined to the class name with no separator, and the whole label is
        // cut at 16 characters. So "HomeFragment" tagged "home" fills exactly 16, and any longer
        // tag is truncated; a null savedInstanceState prints as "null".
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentActivityCreated savedInstanceState = ${savedInstanceState?.bundleToString()}")
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentAttached")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentCreated savedInstanceState = ${savedInstanceState?.bundleToString()}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentDestroyed")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentDetached")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentPaused")
    }

    /**
     * Fires before onFragmentAttached, so the two entries bracket attachment; the context argument
     * is not logged.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentPreAttached")
    }

    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentPreCreated savedInstanceState = ${savedInstanceState?.bundleToString()}")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentResumed")
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        // outState is non-null here, so the bundle is always rendered, unlike the create callbacks
        // where a missing state logs null.
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentSaveInstanceState outState = ${outState.bundleToString()}")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentStarted")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentStopped")
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Only the saved state is logged; the created view v is not part of the message.
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentViewCreated savedInstanceState = ${savedInstanceState?.bundleToString()}")
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        logger.log(TAG, "${"${f::class.java.simpleName}${f.tag ?: ""}".padToLength(16)} >>>>>>>>  onFragmentViewDestroyed")
    }

}
