/*
 * Static entry point that forwards each call to the single AnalyticsManager instance, and also
 * keeps a small key-value store of its own. Calls must come in order: setup first, then
 * registerTracker, then optionally setDefaultTrack, and only then tracking calls. registerTracker
 * throws if setup has not supplied a context and a non-null channel. The int varargs choose which
 * registered trackers receive a call. When none are given, the call goes to the default tracker.
 */
package com.common.track;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {

    /**
     * Read and written only by getValue and setValue. It is static, so every caller in the process
     * shares it, and no value in it reaches the manager or any tracker.
     */
    private static Map<String, Object> values = new HashMap<>();

    /**
     * A type that is already registered is replaced by the new tracker. The manager also copies
     * the setup channel into option before it initializes the tracker.
     */
    public static void registerTracker(@IntRange(from = 0) int type, @NonNull AnalyticsTracker tracker, @NonNull TrackOptions option) {
        AnalyticsManager.getInstance().registerTracker(type, tracker, option);
    }

    /**
     * <pre>
     * 添加一个事件 该事件不会被统计
     * </pre>
     */
    public static void addIgnoredEvent(String event) {
        AnalyticsManager.getInstance().addIgnoredEvent(event);
    }

    public static void registerSuperProperties(JSONObject superProperties, @Nullable int... types) {
        AnalyticsManager.getInstance().registerSuperProperties(superProperties, types);
    }

    /**
     * Because setValue never stores null, a null from the map always means the key is absent, and
     * def is returned.
     */
    public static Object getValue(String key, Object def) {
        Object value = values.get(key);
        return value != null ? value : def;
    }

    public static void setup(@NonNull Context context, @Nullable String channel) {
        AnalyticsManager.getInstance().setup(context, channel);
    }

    /**
     * Throws NullPointerException unless setup was given a channel that is not blank, because the
     * channel becomes the install event's property.
     */
    public static void trackInstallation(@Nullable int... types) {
        AnalyticsManager.getInstance().trackInstallation(types);
    }

    public static void login(@NonNull String userId, @Nullable int... types) {
        AnalyticsManager.getInstance().login(userId, types);
    }

    public static void logout(@Nullable int... types) {
        AnalyticsManager.getInstance().logout(types);
    }

    public static void enableLog() {
        AnalyticsManager.getInstance().enableLog();
    }

    public static void ignoreActivity(@NonNull Activity activity, @Nullable int... types) {
        AnalyticsManager.getInstance().ignoreActivity(activity, types);
    }

    public static void profilePushId(String pushTypeKey, String pushId, @Nullable int... types) {
        AnalyticsManager.getInstance().profilePushId(pushTypeKey, pushId, types);
    }

    /**
     * Passing null removes the key rather than storing it. A later getValue(key, "x") then returns
     * "x".
     */
    public static void setValue(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static void unignoreActivity(@NonNull Activity activity, @Nullable int... types) {
        AnalyticsManager.getInstance().unignoreActivity(activity, types);
    }

    /**
     * The type must already be registered, or a NullPointerException is thrown and the default
     * stays unchanged.
     */
    public static void setDefaultTrack(@IntRange(from = 0) int type) {
        AnalyticsManager.getInstance().setDefaultTrack(type);
    }

    public static void setIgnoredEvents(Collection<String> events) {
        AnalyticsManager.getInstance().setIgnoredEvents(events);
    }

    public static void profileSet(JSONObject properties) {
        AnalyticsManager.getInstance().profileSet(properties);
    }

    public static void trackWithMap(@NonNull String eventName, @Nullable Map<String, Object> properties, @Nullable int... types) {
        AnalyticsManager.getInstance().trackWithMap(eventName, properties, types);
    }

    public static void trackWithJson(@NonNull String eventName, @Nullable JSONObject properties, @Nullable int... types) {
        // The manager takes properties before eventName, so the order is swapped here.
        AnalyticsManager.getInstance().trackWithJson(properties, eventName, types);
    }

    public static void trackEvent(@NonNull String eventName, @Nullable int... types) {
        // No properties are given, so a tracker such as SensorsDataTracker uses its overload that
        // sends only the event name.
        AnalyticsManager.getInstance().trackWithMap(eventName, null, types);
    }

}
