// Stand-in for Aliyun number auth's PnsReporter: the SDK's log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnabled;

    /**
     * This value is only stored and read by nothing. In the SDK, this switch turns its log output
     * on or off.
     */
    public void setLoggerEnable(boolean enabled) {
        loggerEnabled = enabled;
    }
}
