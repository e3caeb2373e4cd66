/*
 * Receives events in two shapes: split fields with numeric values, or an event name with optional
 * JSON.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventListener {
    void onEvent(@NonNull String category, @NonNull String action, String label, long value, long extValue, String extJson);

    void onEventJson(@NonNull String event, @Nullable JSONObject json);
}
