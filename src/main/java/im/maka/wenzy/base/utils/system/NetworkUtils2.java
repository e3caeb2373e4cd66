/*
 * Wraps utilcode's NetworkUtils.isConnected; the answer comes entirely from that library.
 */
package im.maka.wenzy.base.utils.system;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    /**
     * Whether the device has an active network connection.
     */
    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
