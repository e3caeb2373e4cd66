/*
 * Receives page tracking calls as start, start with time, and end, each keyed by the same long and
 * page name.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventTracker {

    void track(long durationProfileOrAd, @NonNull String page, @Nullable JSONObject param);

    void trackWithTime(long durationProfileOrAd, @NonNull String page, @Nullable JSONObject param);

    void trackEnd(long durationProfileOrAd, @NonNull String page);
}
