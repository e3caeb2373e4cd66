/*
 * Contract for one analytics backend. AnalyticsManager calls initialize once when the backend is
 * registered, then sends each facade operation to the matching method. Both shown implementations
 * throw UnsupportedOperationException for some operations.
 */
package com.common.track;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface AnalyticsTracker {

    void enableLog();

    void initialize(Context context, TrackOptions option);

    void registerSuperProperties(JSONObject superProperties);

    void logout();

    /**
     * channel is the value given to setup and read when the call is dispatched.
     */
    void trackInstallation(String channel);

    void ignoreActivity(Activity activity);

    void profileSet(JSONObject properties);

    void login(String userId);

    void trackWithMap(String eventName, Map<String, Object> properties);

    void unignoreActivity(Activity activity);

    void profilePushId(String pushTypeKey, String pushId);

    void track(String event, JSONObject properties);
}
