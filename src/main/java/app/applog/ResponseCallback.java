/*
 * Receives a response either as optional JSON or as an optional text message.
 */
package app.applog;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ResponseCallback {

    void onJson(@Nullable JSONObject profile);

    void onMessage(@Nullable String message);

}
