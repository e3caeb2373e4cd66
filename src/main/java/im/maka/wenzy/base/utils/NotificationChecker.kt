/*
 * Reports whether the app may post notifications, with the check picked by API level. On O and
 * later it reflects into NotificationManager's hidden service; on KitKat up to O it asks
 * AppOpsManager through reflection; below KitKat it answers true. Both reflective checks return
 * true when any step throws, so a failed lookup reads as enabled.
 */
package im.maka.wenzy.base.utils

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChecker {
    private fun isEnabledByNotificationService(context: Context): Boolean {
        val applicationInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = applicationInfo.uid
        try {
            val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getService is not public, so it is fetched by reflection and made accessible. Its
            // result is then asked areNotificationsEnabledForPackage with the package name and
            // uid.
            val getService = service.javaClass.getDeclaredMethod("getService")
            getService.isAccessible = true
            val iNotificationManager = getService.invoke(service)
            val method = iNotificationManager.javaClass.getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType)
            method.isAccessible = true
            // A null result from invoke counts as false.
            val enabled = (method.invoke(iNotificationManager, pkg, uid) ?: false) as Boolean
            return enabled
        } catch (e: Exception) {
            return true
        }

    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun isOpAllowed(context: Context): Boolean {
        //Below android O, we could use reflect to check if OP_POST_NOTIFICATION is allowed.
        val checkOpNoThrowMethod = CHECK_OP_NO_THROW
        val opPostNotificationValue = OP_POST_NOTIFICATION
        var value: Int

        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = applicationInfo.uid
        try {
            val managerClass = Class.forName(AppOpsManager::class.java.name)
            val method = managerClass.getMethod(checkOpNoThrowMethod, Integer.TYPE, Integer.TYPE, String::class.java)
            val field = managerClass.getDeclaredField(opPostNotificationValue)
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored. Its
            // int value names the op given to checkOpNoThrow.
            value = field.get(Int::class.java) as Int
            // Only MODE_ALLOWED counts as enabled; any other mode gives false.
            return method.invoke(manager, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            return true
        }

    }

    /**
     * Below API 19, we can't check if the user has disabled the notification.
     *
     * @param context an app context
     * @return true if user has not banned push notification, vice versa.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isEnabledByNotificationService(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOpAllowed(context)
        } else {
            true
        }
    }

    private val CHECK_OP_NO_THROW = "checkOpNoThrow"
    private val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
}
