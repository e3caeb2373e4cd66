/*
 * Supplies a device id and an ssid, either of which may be null.
 */
package app.applog;

import androidx.annotation.Nullable;

public interface DeviceIdProvider {
    @Nullable
    String getDeviceId();

    @Nullable
    String getSsid();
}
