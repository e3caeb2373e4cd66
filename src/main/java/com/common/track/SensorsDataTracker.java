/*
 * Adapter from the tracker contract to the Sensors Data SDK. initialize builds a config from the
 * server URL and creates the SDK's shared instance. It then applies static super properties, the
 * dynamic super-property object and the chosen autotrack types from the options. Every other
 * method calls sharedInstance(), so it relies on initialize having run first. Map properties are
 * turned into JSONObject before sending.
 */
package com.common.track;

import android.app.Activity;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SensorsDataTracker implements AnalyticsTracker {

    private JSONObject toJsonObject(Map<String, Object> properties) {
        // Wraps the map's entries into a new JSONObject through the org.json map constructor.
        return new JSONObject(properties);
    }

    private void registerDynamicSuperProperties(JSONObject dynamicSuperProperties) {
        // The callback returns the same JSONObject each time it is asked. Changes a caller later
        // makes to that object are therefore seen by the SDK on later requests.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    return dynamicSuperProperties;
                } catch (Exception ignored) {
                }
                return null;
            }
        });
    }

    private void applySuperProperties(JSONObject superProperties) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    }

    private void enableAutoTrack2(TrackOptions options) {
        // Only enabled event types are added. With no flags set, an empty list is passed.
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        if (options.isAppClickEnabled()) {
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
        }
        if (options.isAppEndEnabled()) {
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        }
        if (options.isAppStartEnabled()) {
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        }
        if (options.isAppViewScreenEnabled()) {
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        }
        // Any exception from the SDK here is swallowed, so initialize still completes without
        // autotracking.
        try {
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void enableLog() {
        SensorsDataAPI.sharedInstance().enableLog(true);
    }


    @Override
    public void initialize(Context context, TrackOptions options) {
        Preconditions.checkNotNull(context, "Parameter context is empty!");
        // serverUrl is null if the builder never set one.
        SAConfigOptions configOptions = new SAConfigOptions(options.getServerUrl());
        // Logging is turned on at every initialization, whether or not enableLog is called.
        configOptions.enableLog(true);
        SensorsDataAPI.sharedInstance(context, configOptions);
        // An empty map is skipped, so only a non-empty map registers static super properties.
        if (options.getSuperProperties() != null && !options.getSuperProperties().isEmpty()) {
            applySuperProperties(toJsonObject(options.getSuperProperties()));
        }
        if (options.getDynamicSuperProperties() != null) {
            registerDynamicSuperProperties(options.getDynamicSuperProperties());
        }
        // Autotracking is set up last, after both kinds of super properties are registered.
        enableAutoTrack2(options);
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    }

    @Override
    public void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    @Override
    public void trackInstallation(String channel) {
        try {
            JSONObject properties = new JSONObject();
            // The setup channel is sent under the key DownloadChannel with the event AppInstall.
            // Any failure is swallowed, and nothing is reported to the caller.
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void ignoreActivity(Activity activity) {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void profileSet(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    @Override
    public void login(String userId) {
        SensorsDataAPI.sharedInstance().login(userId);
    }

    @Override
    public void trackWithMap(String eventName, Map<String, Object> properties) {
        // A null map selects the SDK overload that sends only the event name.
        if (properties != null) {
            SensorsDataAPI.sharedInstance().track(eventName, toJsonObject(properties));
        } else {
            SensorsDataAPI.sharedInstance().track(eventName);
        }
    }

    @Override
    public void unignoreActivity(Activity activity) {
        throw new UnsupportedOperationException("Current functionality is not yet supported");
    }

    @Override
    public void profilePushId(String pushTypeKey, String pushId) {
        SensorsDataAPI.sharedInstance().profilePushId(pushTypeKey, pushId);
    }

    @Override
    public void track(String event, JSONObject properties) {
        // Same null handling as trackWithMap, but the JSONObject is passed through without
        // conversion.
        if (properties != null) {
            SensorsDataAPI.sharedInstance().track(event, properties);
        } else {
            SensorsDataAPI.sharedInstance().track(event);
        }
    }

}
