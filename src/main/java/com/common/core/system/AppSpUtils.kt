/*
 * Reads stored app values through SharePrefs under fixed keys.
 */
package com.common.core.system

import android.content.Context
import com.common.core.sharepref.SharePrefs

/**
 * Values the app keeps in its default preferences.
 */
object AppSpUtils {

    /**
     * Whatever stores the SIM id must write this same key for the getter to find it.
     */
    private const val KEY_AUTH_SIM_ID = "auth_sim_id"

    /**
     * The id of the SIM the carrier sign-in checked; empty while none is stored.
     */
    @JvmStatic
    fun getAuthSimId(context: Context): String? = SharePrefs.getString(context, KEY_AUTH_SIM_ID, "")
}
