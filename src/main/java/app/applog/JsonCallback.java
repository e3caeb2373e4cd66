/*
 * Deprecated hook that receives one non-null JSON object; AppLog still exposes it.
 */
package app.applog;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JsonCallback {
    void onJson(@NonNull JSONObject obj);
}
