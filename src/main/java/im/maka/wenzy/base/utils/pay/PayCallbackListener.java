/*
 * Subtype of PayCallback that declares no methods of its own.
 */
package im.maka.wenzy.base.utils.pay;

public interface PayCallbackListener extends PayCallback {
}
