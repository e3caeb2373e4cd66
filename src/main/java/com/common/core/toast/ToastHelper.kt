/*
 * Shows short text messages, choosing between the platform Toast and the ToastUtils library
 * depending on whether notifications are enabled. init sets up the library with a bottom-centered
 * style and a strategy that forces a short duration, then sets the initialized flag, which
 * showWithDuration checks when notifications are off. On API 26 to 28 a new Toast is made on each
 * call, while on other levels the one stored toast is cancelled and replaced. Any exception,
 * including the one thrown when init has not run, falls back to a plain Toast.makeText.
 */
package com.common.core.toast

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import com.common.core.system.NotificationUtils
import com.hjq.toast.ToastStrategy
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.ToastBlackStyle

object ToastHelper {
    /**
     * Returns the object itself, so ToastHelper.instance and ToastHelper are the same singleton.
     */
    val instance: ToastHelper get() = this

    /**
     * The last toast made by showCustomToast, kept so the next call can cancel it first.
     */
    private var toast: Toast? = null

    private fun showCustomToast(context: Context, text: CharSequence, duration: Int) {
        val existedToast = toast
        if (existedToast != null) {
            // Cancelling the earlier toast means a new message replaces it rather than waiting
            // behind it.
            existedToast.cancel()
            toast = null
        }
        // The application context is used, so the stored toast holds no reference to an Activity.
        toast = Toast.makeText(context.applicationContext, null, duration)
        toast?.setText(text)
        toast?.show()
    }

    /**
     * Must be called before showing text while notifications are disabled, or that path throws and
     * falls back.
     */
    fun init(application: Application) {
        ToastUtils.initStyle(CustomToastStyle(application))
        ToastUtils.setToastHandler(DurationStrategy())
        ToastUtils.init(application)
        initialized = true
    }

    fun show(context: Context, text: CharSequence) {
        showWithDuration(context, text, Toast.LENGTH_SHORT)
    }

    private var initialized = false

    fun showWithDuration(context: Context, text: CharSequence, duration: Int) {
        // Blank text such as "" or "   " shows nothing.
        if (text.isBlank()) {
            return
        }
        try {
            // 通知未启用时改用 ToastUtils 显示，需先调用 [init]
            if (NotificationUtils.isNotificationEnabled(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        val makeText = Toast.makeText(context, null, duration)
                        makeText.setText(text)
                        makeText.show()
                    } else {
                        showCustomToast(context, text, duration)
                    }
                } else {
                    showCustomToast(context, text, duration)
                }
            } else {
                if (initialized) {
                    ToastUtils.show(text)
                } else {
                    // Caught just below, so the caller still gets a plain Toast instead of an
                    // exception.
                    throw IllegalStateException("Notification is not enabled, call init(application) method first.")
                }
            }
        } catch (throwable: Exception) {
            val makeText = Toast.makeText(context, text, duration)
            makeText.show()
        }
    }

    /**
     * A dark library style placed 16dp above the bottom edge, centered horizontally, allowing up
     * to 32 lines.
     */
    class CustomToastStyle(application: Application) : ToastBlackStyle(application) {
        override fun getYOffset(): Int {
            return NotificationUtils.dp2px(16f)
        }

        override fun getGravity(): Int {
            return Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        override fun getMaxLines(): Int {
            return 32
        }
    }

    @SuppressLint("HandlerLeak")
    class DurationStrategy : ToastStrategy() {
        /**
         * Ignores the text, so every toast shown through ToastUtils is short, whatever duration
         * was passed in.
         */
        override fun getToastDuration(text: CharSequence?): Int {
            return Toast.LENGTH_SHORT
        }
    }
}
