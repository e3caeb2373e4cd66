/*
 * Receives the result of consuming a Play purchase token, passes it to the presenter's pay
 * callback as success or as an error carrying the billing debug message, then runs the cleanup
 * function the consumer carries.
 */
package im.maka.wenzy.Presenter;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/** Reports consume result back to PayCallback and invokes the cache-cleanup callback. */
class ConsumeResponseHandler implements ConsumeResponseListener {
    final PurchaseConsumer consumer;

    ConsumeResponseHandler(PurchaseConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String outToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (consumer.presenter.payCallback != null) {
                consumer.presenter.payCallback.onPaySuccess();
            }
        } else {
            if (consumer.presenter.payCallback != null) {
                consumer.presenter.payCallback.onPayError(billingResult.getDebugMessage());
            }
        }
        // This runs after both branches, so the cleanup in PayPresenter drops the cached purchase
        // and its order id even when consuming failed.
        consumer.onConsumed.invoke(consumer.purchase, consumer.orderId);
    }
}
