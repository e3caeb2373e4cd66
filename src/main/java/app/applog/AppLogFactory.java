/*
 * Creates further named AppLogInstance objects that the static AppLog facade never sees. A name
 * that TrackerUtils.isEmpty rejects yields null, so callers must check the result.
 */
package app.applog;

import androidx.annotation.Nullable;

import com.bytedance.applog.core.TrackerUtils;

/**
 * Factory creating new AppLog instances.
 */
public final class AppLogFactory {

    /**
     * @param instanceName name of new AppLog instance.
     * @return a AppLog instance, or null if name is invalid
     */
    @Nullable
    public static AppLogInstance createInstance(String instanceName) {
        if (TrackerUtils.isEmpty(instanceName)) {
            return null;
        }
        return new com.bytedance.applog.core.AppLogInstanceImpl(instanceName);
    }
}
