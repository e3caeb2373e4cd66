/*
 * Receives identity notifications and data results: the current ids, key/value records, event
 * data, and profile data with a success flag.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface StatsCallback {

    void onStats(@NonNull String deviceId, @NonNull String installId, @NonNull String ssid);

    void onRecord(@NonNull String key, @NonNull String value);

    void onEventData(boolean changed, @NonNull JSONObject data);

    /**
     * Reports old and new ids side by side. Only oldId may be null, and implementations may throw
     * JSONException.
     */
    void onDeviceInfo(boolean changed, @Nullable String oldId, @NonNull String newId, @NonNull String oldInstallId, @NonNull String newInstallId, @NonNull String oldSsid, @NonNull String newSsid) throws JSONException;

    void onProfileData(boolean success, @Nullable JSONObject data);
}
