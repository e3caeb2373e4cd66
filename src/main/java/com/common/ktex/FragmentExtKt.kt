/*
 * Fragment helpers: a lifecycle-bound delegate, toolbar setup on the host activity, and unit
 * conversions that return null while the fragment has no context.
 */
package com.common.ktex

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * 将值绑定到 [Fragment] 的生命周期，在 ON_DESTROY 时会自动置空 value
 */
fun <T : Any> Fragment.autoClearedValue(): AutoClearedValue<T> {
    return AutoClearedValue(lifecycle)
}

/**
 * Does nothing unless the host is an AppCompatActivity, and hides the action bar's default title.
 */
fun Fragment.setupToolbar(toolbar: Toolbar) {
    (activity as? AppCompatActivity)?.run {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}

fun Fragment.dp2px(dpValue: Float) = context?.dp2px(dpValue)

fun Fragment.px2dp(pxValue: Float) = context?.px2dp(pxValue)

fun Fragment.px2sp(pxValue: Float) = context?.px2sp(pxValue)

fun Fragment.sp2px(spValue: Float) = context?.sp2px(spValue)
