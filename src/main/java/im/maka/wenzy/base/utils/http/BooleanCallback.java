/*
 * Callback interface that hands back a single boolean through onResult.
 */
package im.maka.wenzy.base.utils.http;

public interface BooleanCallback {
    void onResult(boolean result);
}
