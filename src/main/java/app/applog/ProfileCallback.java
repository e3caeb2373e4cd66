/*
 * One hook each for the set, set-once and unset profile operations; every payload may be null.
 */
package app.applog;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ProfileCallback {

    void onSet(@Nullable JSONObject profile);

    void onSetOnce(@Nullable JSONObject profile);

    void onUnset(@Nullable JSONObject profile);
}
