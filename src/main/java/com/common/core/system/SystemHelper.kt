/*
 * Shared helper, reached through instance, that checks whether notifications are allowed and sends
 * the user to the matching system settings.
 */
package com.common.core.system

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class SystemHelper private constructor() {

    fun isNotificationEnabled(context: Context): Boolean = NotificationUtils.isNotificationEnabled(context)

    /**
     * Opens this app's notification settings; below Android 8.0, the app's details page.
     */
    fun openNotificationSettings(context: Context) {
        // The per-app notification settings action with its package extra exists from API 26;
        // older systems get the app details screen for this package.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        context.startActivity(intent)
    }

    companion object {
        val instance = SystemHelper()
    }
}
