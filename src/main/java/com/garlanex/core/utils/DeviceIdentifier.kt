/*
 * Supplies device identifiers from the system and from one preferences file: the Android ID, the
 * wlan0 MAC address, a stored OAID, and a UUID that is created once and then persisted. saveOaid
 * writes the OAID under both the OAID key and the UUID key, so once it has run, the UUID getters
 * return the OAID.
 */
package com.garlanex.core.utils

import android.provider.Settings
import com.common.core.sharepref.SharePrefs
import com.garlanex.core.AppNetworkHelper
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import kotlin.jvm.JvmStatic

object DeviceIdentifier {
    private const val PREF_FILE = "maka_uuid"
    private const val KEY_UUID = "uuid"
    private const val KEY_OAID = "oaid"
    private const val DEFAULT_MAC = "02:00:00:00:00:00"
    private var cachedOaid: String = ""

    @JvmStatic
    fun getAndroidId(): String {
        val androidId: String = Settings.Secure.getString(
            AppNetworkHelper.getApplicationContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return androidId
    }

    @JvmStatic
    fun getUuid(): String {
        return getOrCreateUuid()
    }

    @JvmStatic
    fun getWifiMacAddress(): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())

            for (networkInterface in interfaces) {
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    // A wlan0 interface with no hardware address yields an empty string, not
                    // DEFAULT_MAC.
                    val macBytes = networkInterface.hardwareAddress
                        ?: return ""

                    val macAddress = StringBuilder()

                    // Each byte becomes two uppercase hex digits plus a colon, and the colons are
                    // removed afterwards, so the bytes 0A 1B 2C 3D 4E 5F give "0A1B2C3D4E5F".
                    for (b in macBytes) {
                        macAddress.append(String.format("%02X:", b))
                    }

                    if (macAddress.isNotEmpty()) {
                        macAddress.deleteCharAt(macAddress.length - 1)
                    }

                    return macAddress.toString().replace(":", "").uppercase()
                }
            }
        } catch (_: Exception) {
            // do nothing, return default value
        }

        // Returned when there is no wlan0 interface or the enumeration throws; unlike a found
        // address, it keeps its colons.
        return DEFAULT_MAC
    }

    @JvmStatic
    fun getOaid(): String? {
        return SharePrefs.getStringFromFile(AppNetworkHelper.getApplicationContext(), PREF_FILE, KEY_OAID, "")
    }

    @JvmStatic
    fun getFallbackOaid(): String? {
        return ""
    }


    @JvmStatic
    fun getOrCreateUuid(): String {
        var uuid = SharePrefs.getStringFromFile(AppNetworkHelper.getApplicationContext(), PREF_FILE, KEY_UUID, "")
        // A new UUID is generated only when nothing is stored, then persisted so later calls
        // return the same value.
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            SharePrefs.putStringInFile(AppNetworkHelper.getApplicationContext(), PREF_FILE, KEY_UUID, uuid)
        }

        return uuid
    }

    @JvmStatic
    fun saveOaid(oaid: String) {
        // Values that both start and end with "00" are dropped, which leaves the stored OAID and
        // UUID unchanged.
        if (oaid.startsWith("00") && oaid.endsWith("00")) {
            return
        }

        cachedOaid = oaid
        SharePrefs.putStringInFile(AppNetworkHelper.getApplicationContext(), PREF_FILE, KEY_OAID, oaid)
        SharePrefs.putStringInFile(AppNetworkHelper.getApplicationContext(), PREF_FILE, KEY_UUID, oaid)
    }
}
