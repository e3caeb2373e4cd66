/*
 * Receives a payment's outcome: onPaySuccess, or onPayError with a message.
 */
package im.maka.wenzy.base.utils.pay;

public interface PayCallback {

    void onPaySuccess();

    void onPayError(String error);
}
