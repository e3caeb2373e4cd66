/*
 * Callback interface for timer events with optional JSON data, stop notifications and reported
 * durations.
 */
package app.applog;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface TimerCallback {

    void onTimeEvent(@Nullable JSONObject obj);

    void onStop();

    void onDuration(long duration);
}
