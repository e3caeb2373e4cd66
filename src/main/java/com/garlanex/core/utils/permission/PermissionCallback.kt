/*
 * Abstract callback that each permission request subclasses, implementing both methods to receive
 * the outcome of that request.
 */
package com.garlanex.core.utils.permission

/**
 * Answer to a PermissionHelper request: onGranted once when every permission asked for is held,
 * otherwise onDenied once for each permission that was refused.
 */
abstract class PermissionCallback {
    abstract fun onGranted()

    abstract fun onDenied(permission: String)
}
