/*
 * Controls an activity's status bar through Window.statusBarColor and the decor view's
 * systemUiVisibility flags. applyStatusBar and restoreStatusBar share savedStatusBar and are meant
 * to be called in that order on the same window. setDarkStatusBar tries the MIUI reflection path,
 * then the Meizu one, and only if both fail falls back to the standard light-status-bar flag.
 * Status bar height is read from the framework dimen resource "status_bar_height".
 */
package com.common.core.statusbar

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt

/**
 * @description 设置状态栏的一些信息工具包
 */
object StatusBarHelper {
    /**
     * Returns the object itself, so callers can reach it through instance.
     */
    val instance: StatusBarHelper get() = this

    /**
     * The color and flags a window had before applyStatusBar, put back by restoreStatusBar.
     */
    private var savedStatusBar: Pair<Int, Int>? = null

    /**
     * Gives the window a white status bar with dark icons (the dark icons from Android 6.0).
     */
    fun applyStatusBar(window: Window) {
        // The old color and flags are saved before they are overwritten. If applyStatusBar runs
        // twice, the pair from the second call is the one restored, and that pair already holds
        // white.
        savedStatusBar = window.statusBarColor to window.decorView.systemUiVisibility
        window.statusBarColor = Color.WHITE
        if (isAtLeastMarshmallow) {
            // The OR keeps every flag already set and only adds the dark-icon bit.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun restoreStatusBar(window: Window) {
        // With nothing saved, this returns without touching the window. Clearing the pair
        // afterwards makes a second restore a no-op.
        val (color, flags) = savedStatusBar ?: return
        window.statusBarColor = color
        window.decorView.systemUiVisibility = flags
        savedStatusBar = null
    }

    /**
     *  **魅族**
     */
    private fun setMeizuStatusBarDark(activity: Activity, dark: Boolean): Boolean {
        var result = false
        val window = activity.window
        if (window != null) {
            try {
                val lp = window.attributes
                // If either field is missing, getDeclaredField throws. The catch leaves result
                // false, so setDarkStatusBar moves on to the next approach.
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                // Sets or clears only the dark-icon bit. For example, with value 0b0100 and bit
                // 0b1000, dark gives 0b1100 and light gives 0b0100.
                value = if (dark) value or bit else value and bit.inv()
                meizuFlags.setInt(lp, value)
                // Reassigning the attributes is what makes the window pick up the changed
                // meizuFlags.
                window.attributes = lp
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     *  **小米**
     */
    @SuppressLint("PrivateApi")
    private fun setMiuiStatusBarDark(activity: Activity, dark: Boolean): Boolean {
        var result = false
        val window = activity.window
        if (window != null) {
            val clazz: Class<*> = window.javaClass
            try {
                @SuppressLint("PrivateApi") val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                // setExtraFlags takes (flags, mask). Passing (flag, flag) sets the dark-mode bit,
                // and passing (0, flag) clears only that bit.
                val extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
                }

                // 同时设置系统标志
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The standard flags are set as well, so the icons follow dark on newer MIUI
                    // builds too.
                    setSystemUiDark(activity, dark)
                }
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     *  **6.0**
     */
    @TargetApi(23)
    private fun setSystemUiDark(activity: Activity, dark: Boolean) {
        //状态栏亮色且黑色字体
        activity.window.decorView.systemUiVisibility = if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeightStatic(context: Context): Int {
        // getIdentifier returns 0 when the resource does not exist, and in that case the height is
        // 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * 默认判断版本的方法
     */
    private val isAtLeastMarshmallow: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun getStatusBarColor2(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor
        } else {
            // On releases before Lollipop the window color is not read, and white is reported
            // instead.
            Color.WHITE
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun setDarkStatusBar(activity: Activity, dark: Boolean) {
        if (isAtLeastMarshmallow) {
            try {
                // Evaluation stops at the first success: Meizu is tried only after MIUI returns
                // false, and the system flags only after both return false. Below Android 6.0,
                // nothing is changed at all.
                if (!setMiuiStatusBarDark(activity, dark) && !setMeizuStatusBarDark(activity, dark)) {
                    setSystemUiDark(activity, dark)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun setStatusBarColor2(activity: Activity, @ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the call does nothing.
            activity.window.statusBarColor = color
        }
    }

    /*设置全屏(全屏以全白是否没有透明度)*/
    fun setFullScreenFlags(activity: Activity, isFull: Boolean, blackIcon: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        if (isFull) {
            if (blackIcon) {
                // Each branch replaces all systemUiVisibility flags rather than adding to the
                // current ones.
                val option = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.systemUiVisibility = option
            } else {
                //全屏显示(黑色背景)
                var option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                option = option or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = option
            }
        } else {
            if (blackIcon) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, including any
                // full-screen layout set earlier.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    /* 单纯设置是否显示黑色icon */
    fun setBlackIcon(activity: Activity, blackIcon: Boolean) {
        var option = View.SYSTEM_UI_FLAG_VISIBLE
        if (blackIcon) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //黑色icon
        }
        // Light icons mean writing 0 here, which also removes full-screen layout flags.
        activity.window.decorView.systemUiVisibility = option
    }

    fun clearStatusBarColor(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A transparent color lets the content behind the status bar show through.
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }
}
