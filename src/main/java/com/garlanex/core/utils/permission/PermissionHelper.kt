package com.garlanex.core.utils.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions. The host activity passes its onRequestPermissionsResult on to
 * onRequestPermissionsResult here (TBaseActivity does), which answers the pending callback.
 */
class PermissionHelper private constructor() {

    /** The callback of the request the system is asking about; a newer request replaces it. */
    private var pending: PermissionCallback? = null

    /** What the pending request asked for, refused as a whole when the answer comes back empty. */
    private var asked: Array<String> = emptyArray()

    /** Permissions already held are not asked for again; when all are held, onGranted runs at once. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onGranted()
            return
        }
        pending = callback
        asked = missing.toTypedArray()
        ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE)
    }

    /** The same request under the singular name some callers use. */
    fun requestPermission(activity: Activity, permissions: Array<String>, callback: PermissionCallback) =
        requestPermissions(activity, permissions, callback)

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isGranted(context: Context, permission: String): Boolean = hasPermission(context, permission)

    /** True when the user refused before and the system would show the request again. */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Asks through the fragment's activity, so the answer arrives where the activity forwards it. */
    fun request(fragment: Fragment, permissions: Array<String>, callback: PermissionCallback) {
        requestPermissions(fragment.requireActivity(), permissions, callback)
    }

    /** An empty answer (the request was cancelled) counts as a refusal of every permission. */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        val callback = pending ?: return
        pending = null
        val denied = (if (permissions.isEmpty()) asked else permissions).filterIndexed { i, _ ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) callback.onGranted() else denied.forEach { callback.onDenied(it) }
    }

    companion object {
        private const val REQUEST_CODE = 0x5e1f
        private val instance = PermissionHelper()

        @JvmStatic
        fun getInstance(): PermissionHelper = instance
    }
}
