/*
 * Small system helpers: the notification permission check and dp to pixel conversion.
 */
package com.common.core.system

import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * Whether the user lets this app post notifications; the platform toast needs it on some
     * systems.
     */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Uses the system display density and adds 0.5 to round: 10dp at density 2.75 gives 28px.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
