/*
 * Another PayCallback subtype that adds no methods of its own.
 */
package im.maka.wenzy.base.utils.pay;

public interface PayResultCallback extends PayCallback {
}
