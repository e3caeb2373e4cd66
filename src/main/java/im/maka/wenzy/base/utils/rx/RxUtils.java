/*
 * Null-tolerant helpers that dispose Disposables and cancel Subscriptions, one at a time or in
 * bulk.
 */
package im.maka.wenzy.base.utils.rx;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.reactivestreams.Subscription;

public class RxUtils {

    public static void disposeIfActive(Disposable disposable) {
        // Skips null and already disposed handles, so calling it twice has no further effect.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The list itself must not be null, but null elements are skipped.
     */
    public static void disposeList(List<Disposable> disposables) {
        for (Disposable disposable : disposables) {
            disposeIfActive(disposable);
        }
    }

    public static void cancelSubscription(Subscription subscription) {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * Same as disposeList, but takes varargs.
     */
    public static void disposeEach(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            disposeIfActive(disposable);
        }
    }

    public static void cancelEach(Subscription... subscriptions) {
        for (Subscription subscription : subscriptions) {
            cancelSubscription(subscription);
        }
    }

}
