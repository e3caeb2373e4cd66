package testsupport

import android.net.InetAddresses
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * android.net.InetAddresses as on a device: under Robolectric isNumericAddress resolves the name
 * and so calls every host name numeric (the OSS SDK then refuses its https endpoint as an IP).
 */
@Implements(InetAddresses::class)
class ShadowInetAddresses {
    companion object {
        /**
         * Static, so Robolectric can stand it in for the platform's static method.
         */
        @JvmStatic
        @Implementation
        fun isNumericAddress(address: String): Boolean = com.google.common.net.InetAddresses.isInetAddress(address)
    }
}
