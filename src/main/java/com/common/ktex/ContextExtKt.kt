/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads the screen
 * size.
 */
package com.common.ktex

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

val Context.displayMetrics: DisplayMetrics get() = resources.displayMetrics

val Context.density get() = displayMetrics.density

val Context.scaledDensity get() = displayMetrics.scaledDensity

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5,
 * which becomes 28.
 */
fun Context.dp2px(dpValue: Float): Int =
    (dpValue * density + 0.5f).toInt()

fun Context.px2dp(pxValue: Float): Int =
    (pxValue / density + 0.5f).toInt()

/**
 * scaledDensity also includes the user's font scale, so sp results differ from dp when that scale
 * is not 1.
 */
fun Context.px2sp(pxValue: Float): Int =
    (pxValue / scaledDensity + 0.5f).toInt()

fun Context.sp2px(spValue: Float): Int =
    (spValue * scaledDensity + 0.5f).toInt()

/**
 * Falls back to displayMetrics when no WindowManager can be obtained.
 */
val Context.screenWidth: Int
    get() = getDisplaySize()?.x
        ?: displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = getDisplaySize()?.y
        ?: displayMetrics.heightPixels

/**
 * On API 17 and above getRealSize includes system bars such as navigation; below it getSize gives
 * the app's usable area. Returns null without a WindowManager.
 */
fun Context.getDisplaySize(): Point? {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val display = windowManager?.defaultDisplay ?: return null
    return Point().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(this)
        } else {
            display.getSize(this)
        }
    }
}
