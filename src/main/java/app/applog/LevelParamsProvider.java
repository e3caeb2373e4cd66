/*
 * Supplies optional string parameters for a given Level, returning null when it has none.
 */
package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface LevelParamsProvider {

    @Nullable
    HashMap<String, String> getParamsForLevel(@NonNull Level level);
}
