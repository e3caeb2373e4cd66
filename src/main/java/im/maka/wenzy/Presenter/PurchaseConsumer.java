/*
 * Observes the backend reply to a committed Google purchase; on code 200 it asks the presenter's
 * billing client to consume the purchase token, and ConsumeResponseHandler then reads the
 * presenter, purchase, order id and cleanup function held in this object's fields.
 */
package im.maka.wenzy.Presenter;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import im.maka.wenzy.bean.model.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function2;

/** Consumes the purchase token once the backend has accepted the committed purchase. */
class PurchaseConsumer implements Observer<BaseEntity> {
    final PayPresenter presenter;
    final Purchase purchase;
    final int index;
    final Function2 onConsumed;
    final String orderId;

    PurchaseConsumer(PayPresenter presenter, Purchase purchase, int index, Function2 onConsumed, String orderId) {
        this.presenter = presenter;
        this.purchase = purchase;
        this.index = index;
        this.onConsumed = onConsumed;
        this.orderId = orderId;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity o) {
        // Any other code, or a request error, leaves the purchase in the cache so
        // retryPendingPurchases can commit it again.
        if (o.getCode() == 200) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            presenter.billingClient.consumeAsync(consumeParams, new ConsumeResponseHandler(this));
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
