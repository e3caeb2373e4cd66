/*
 * Tracker that checks its inputs and keeps a context but sends nothing anywhere. initialize
 * requires a trackKey and trackSecret that are not blank, and a non-null context. trackWithMap and
 * track throw NullPointerException if initialize has not run. Login, logout, install tracking and
 * super properties throw UnsupportedOperationException, while the remaining methods do nothing or
 * only check for null.
 */
package com.common.track;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StubTracker implements AnalyticsTracker {

    /**
     * Set only by initialize. It stays null until then, which the tracking methods check.
     */
    private Context context;

    private Map<String, String> toStringMap(JSONObject object) {
        Map<String, String> properties = new HashMap<>();
        Iterator<String> iterator = object.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();

            if (object.isNull(key)) {
                // a JSON null is stored as a Java null
                properties.put(key, null);
            } else {
                try {
                    // Every non-null value becomes its string form, so a number 5 becomes "5" and
                    // a nested object becomes its JSON text.
                    properties.put(key, String.valueOf(object.get(key)));
                } catch (JSONException e) {
                    // A JSONException from reading a key is rethrown as ClassCastException.
                    throw new ClassCastException
                            ("JSONObject not permit afferent params except String value！");
                }
            }
        }
        return properties;
    }


    @Override
    public void initialize(Context context, TrackOptions options) {
        // The checks run in order (key, secret, then context), so the first failure decides the
        // message.
        Preconditions.checkNotEmpty(options.getTrackKey(), "Parameter trackKey is empty !");
        Preconditions.checkNotEmpty(options.getTrackSecret(), "Parameter trackSecret is empty!");
        Preconditions.checkNotNull(context, "Parameter context is empty !");
        this.context = context;
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void logout() {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void trackInstallation(String channel) {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void ignoreActivity(Activity activity) {
        // Only checks that the activity is not null. Nothing is recorded.
        Preconditions.checkNotNull(activity, "Parameter context is empty !");
    }

    @Override
    public void enableLog() {

    }

    @Override
    public void profileSet(JSONObject properties) {

    }

    @Override
    public void login(String userId) {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void trackWithMap(String eventName, Map<String, Object> properties) {
        // Throws if initialize never ran. A null value in the map is kept as a null.
        Preconditions.checkNotNull(context, "Parameter context is empty !");
        if (properties != null) {
            Map<String, String> map = new HashMap<>();
            for (String key : properties.keySet()) {
                Object value = properties.get(key);
                // Each value is turned into its toString() form, so Integer 3 becomes "3".
                map.put(key, value == null ? null : value.toString());
            }
        }
    }

    @Override
    public void unignoreActivity(Activity activity) {
        Preconditions.checkNotNull(activity, "Parameter context is empty !");
    }

    @Override
    public void profilePushId(String pushTypeKey, String pushId) {

    }

    @Override
    public void track(String event, JSONObject properties) {
        // Checks only that initialize has run. The event and its properties go nowhere.
        Preconditions.checkNotNull(context, "Parameter context is empty !");
    }


}
