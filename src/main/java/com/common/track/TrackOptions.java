/*
 * Settings for one tracker, gathered by the nested Builder and copied into a TrackOptions by
 * build(). The four autotrack flags start false, and each enable method can only turn one on. The
 * channel is not set through the Builder; AnalyticsManager fills it in through the package-private
 * setChannel during registration. The getters for URL, key, secret and super properties are
 * package-private, so only code in this package reads them.
 */
package com.common.track;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class TrackOptions {

    private boolean startEnabled;

    private boolean endEnabled;

    private boolean viewScreenEnabled;

    private boolean clickEnabled;

    /**
     * Passed to the Sensors Data SDK config by SensorsDataTracker.
     */
    private String serverUrl;

    /**
     * StubTracker requires this and trackSecret to be non-blank.
     */
    private String trackKey;

    private String trackSecret;

    /**
     * Filled in by AnalyticsManager.registerTracker from the setup channel.
     */
    private String channel;

    /**
     * The caller's map is kept by reference, so later changes to it are seen here.
     * SensorsDataTracker applies it only when it is non-empty.
     */
    private Map<String, Object> superProperties;

    private JSONObject dynamicSuperProperties;

    public static final class Builder {

        private boolean startEnabled;

        private boolean endEnabled;

        private boolean viewScreenEnabled;

        private boolean clickEnabled;

        private String serverUrl;

        private String trackKey;

        private String trackSecret;

        private Map<String, Object> superProperties;

        private JSONObject dynamicSuperProperties;

        public TrackOptions build() {
            // Each call makes a new TrackOptions, but all of them share the builder's map and
            // JSONObject references.
            return new TrackOptions(this);
        }

        public Builder enableAppClick() {
            this.clickEnabled = true;
            return this;
        }

        public Builder enableAppEnd() {
            this.endEnabled = true;
            return this;
        }

        public Builder enableAppStart() {
            this.startEnabled = true;
            return this;
        }

        public Builder enableAppViewScreen() {
            this.viewScreenEnabled = true;
            return this;
        }

        public Builder setDynamicSuperProperties(@NonNull JSONObject cb) {
            // The object itself is kept, and SensorsDataTracker returns it to the SDK on every
            // request.
            this.dynamicSuperProperties = cb;
            return this;
        }

        public Builder setSuperProperties(@NonNull Map<String, Object> superProperties) {
            this.superProperties = superProperties;
            return this;
        }

        public Builder setServerUrl(@NonNull String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setTrackKey(@NonNull String trackKey) {
            this.trackKey = trackKey;
            return this;
        }

        public Builder setTrackSecret(@NonNull String trackSecret) {
            this.trackSecret = trackSecret;
            return this;
        }
    }

    String getChannel() {
        return channel;
    }

    JSONObject getDynamicSuperProperties() {
        return dynamicSuperProperties;
    }

    Map<String, Object> getSuperProperties() {
        return superProperties;
    }

    String getServerUrl() {
        return serverUrl;
    }

    String getTrackKey() {
        return trackKey;
    }

    String getTrackSecret() {
        return trackSecret;
    }

    public boolean isAppClickEnabled() {
        return clickEnabled;
    }

    public boolean isAppEndEnabled() {
        return endEnabled;
    }

    public boolean isAppStartEnabled() {
        return startEnabled;
    }

    public boolean isAppViewScreenEnabled() {
        return viewScreenEnabled;
    }

    void setChannel(String channel) {
        // Overwrites any earlier value, and each registration sets it again.
        this.channel = channel;
    }

    private TrackOptions(Builder builder) {
        Objects.requireNonNull(builder, "Builder class is empty !");
        this.startEnabled = builder.startEnabled;
        this.endEnabled = builder.endEnabled;
        this.viewScreenEnabled = builder.viewScreenEnabled;
        this.clickEnabled = builder.clickEnabled;
        this.serverUrl = builder.serverUrl;
        this.trackKey = builder.trackKey;
        this.trackSecret = builder.trackSecret;
        this.superProperties = builder.superProperties;
        // References are copied, not the contents, so the map and JSON stay shared with the
        // builder.
        this.dynamicSuperProperties = builder.dynamicSuperProperties;
    }
}
