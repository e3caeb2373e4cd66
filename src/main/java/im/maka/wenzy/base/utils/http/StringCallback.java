/*
 * Callback taking a raw string result; HostConfig.fetchResConfigs implements it.
 */
package im.maka.wenzy.base.utils.http;

public interface StringCallback {
    void onResult(String result);
}
