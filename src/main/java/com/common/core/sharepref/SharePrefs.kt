/*
 * Thin helpers that read and write typed values in SharedPreferences files. Every call goes
 * through getPrefs, which picks the file, so the helpers keep no cached instance between calls.
 * Reads pass the caller's default straight to SharedPreferences, which returns it when the key is
 * absent. Writes, removals and clears each open their own editor and finish with apply(), so they
 * return before the disk write completes.
 */
package com.common.core.sharepref

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

/**
 * Thin wrappers over SharedPreferences. Each method that takes no file name passes a null one, so
 * it reads or writes the default preferences file.
 */
object SharePrefs {
    @JvmStatic
    fun getStringSet(context: Context, key: String, defValues: Set<String>): Set<String>? {
        // The return type is nullable because the platform getStringSet is declared nullable; here
        // the non-null defValues comes back when the key is absent.
        return getStringSetFromFile(context, null, key, defValues)
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        return getBooleanFromFile(context, null, key, defValue)
    }

    @JvmStatic
    fun putStringSet(context: Context, key: String, values: Set<String>) {
        putStringSetInFile(context, null, key, values)
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        putBooleanInFile(context, null, key, value)
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        removeFromFile(context, null, key)
    }

    @JvmStatic
    fun removeFromFile(context: Context, fileName: String?, key: String) {
        // Removing a key that is not present leaves the file unchanged; apply() updates the
        // in-memory copy at once and writes to disk in the background.
        getPrefs(context, fileName).edit().remove(key).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun clearFile(context: Context, fileName: String? = null) {
        // With @JvmOverloads, Java callers also get a one-argument form, which clears the default
        // preferences file.
        getPrefs(context, fileName).edit().clear().apply()
    }

    @JvmStatic
    fun getFloat(context: Context, key: String, defValue: Float): Float {
        return getFloatFromFile(context, null, key, defValue)
    }

    @JvmStatic
    fun getFloatFromFile(context: Context, fileName: String?, key: String, defValue: Float): Float {
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // for example a String stored by putString.
        return getPrefs(context, fileName).getFloat(key, defValue)
    }

    @JvmStatic
    fun putFloat(context: Context, key: String, value: Float) {
        putFloatInFile(context, null, key, value)
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int {
        return getIntFromFile(context, null, key, defValue)
    }

    @JvmStatic
    fun getIntFromFile(context: Context, fileName: String?, key: String, defValue: Int): Int {
        return getPrefs(context, fileName).getInt(key, defValue)
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defValue: Long): Long {
        return getLongFromFile(context, null, key, defValue)
    }

    @JvmStatic
    fun getLongFromFile(context: Context, fileName: String?, key: String, defValue: Long): Long {
        return getPrefs(context, fileName).getLong(key, defValue)
    }

    @JvmStatic
    fun getString(context: Context, key: String, defValue: String): String? {
        return getStringFromFile(context, null, key, defValue)
    }

    @JvmStatic
    fun getStringFromFile(context: Context, fileName: String?, key: String, defValue: String): String? {
        return getPrefs(context, fileName).getString(key, defValue)
    }

    @JvmStatic
    fun getStringSetFromFile(
            context: Context, fileName: String?, key: String, defValues: Set<String>): Set<String>? {
        return getPrefs(context, fileName).getStringSet(key, defValues)
    }

    @JvmStatic
    fun getBooleanFromFile(context: Context, fileName: String?, key: String, defValue: Boolean): Boolean {
        return getPrefs(context, fileName).getBoolean(key, defValue)
    }

    /** An empty file name selects the default shared preferences. */
    @JvmStatic
    private fun getPrefs(context: Context, fileName: String?): SharedPreferences {
        // TextUtils.isEmpty is true for both null and "", so either one reaches the default file.
        // Any other name, such as "settings", opens that app-private file through
        // context.getSharedPreferences("settings", MODE_PRIVATE).
        return if (TextUtils.isEmpty(fileName)) PreferenceManager.getDefaultSharedPreferences(
                context) else context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putFloatInFile(context: Context, fileName: String?, key: String, value: Float) {
        // apply() gives no success result; a getFloat in the same process right after this call
        // already sees the new value.
        getPrefs(context, fileName).edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        putIntInFile(context, null, key, value)
    }

    @JvmStatic
    fun putIntInFile(context: Context, fileName: String?, key: String, value: Int) {
        getPrefs(context, fileName).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        putLongInFile(context, null, key, value)
    }

    @JvmStatic
    fun putLongInFile(context: Context, fileName: String?, key: String, value: Long) {
        getPrefs(context, fileName).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        putStringInFile(context, null, key, value)
    }

    @JvmStatic
    fun putStringInFile(context: Context, fileName: String?, key: String, value: String) {
        // Writing under a key that already holds another type replaces it, and later typed reads
        // must then use getString.
        getPrefs(context, fileName).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putStringSetInFile(
            context: Context, fileName: String?, key: String, values: Set<String>) {
        getPrefs(context, fileName).edit().putStringSet(key, values).apply()
    }

    @JvmStatic
    fun putBooleanInFile(context: Context, fileName: String?, key: String, value: Boolean) {
        // Each put opens its own editor, so several puts in a row are separate apply() calls
        // rather than one batch.
        getPrefs(context, fileName).edit().putBoolean(key, value).apply()
    }
}
