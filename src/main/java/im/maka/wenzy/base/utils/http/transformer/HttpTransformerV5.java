/*
 * Unwraps a V5 response model R into its payload T, for Observable and Flowable streams. Inside
 * flatMap, each model either becomes a one-item stream of getData(), via toSingle or toFlowable,
 * or fails with an ApiException carrying its code and message. Unlike BaseDataModel's string flag,
 * the V5 success flag is compared as the integer 1, and only on the Observable path. Both chains
 * subscribe upstream on an io thread and deliver on the Android main thread.
 */
package im.maka.wenzy.base.utils.http.transformer;

import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.bean.model.baseModel.BaseDataModelV5;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.reactivestreams.Publisher;

import com.common.core.Logger;
import io.reactivex.functions.Function;

public class HttpTransformerV5<R extends BaseDataModelV5<T>, T> implements ObservableTransformer<R, T>, FlowableTransformer<R, T> {
    private static final String TAG = "HttpTransformer";
    /**
     * The Flowable path accepts only this code. The Observable path also accepts success == 1, so
     * code 500 with success 1 still yields data there.
     */
    private static final int SUCCESS_CODE = 200;


    /**
     * Wraps the payload as a stream that emits it once and completes. A null payload is turned by
     * the emitter into a NullPointerException error, after which the finally onComplete has no
     * effect.
     */
    private Observable<T> toSingle(final T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                } catch (Throwable t) {
                    emitter.onError(t);
                } finally {
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * Same single emission as toSingle, with BUFFER holding the item until the subscriber requests
     * it.
     */
    private Publisher<T> toFlowable(final T data) {
        return Flowable.create(new FlowableOnSubscribe<T>() {

            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                } catch (Throwable t) {
                    emitter.onError(t);
                } finally {
                    emitter.onComplete();
                }
            }


        }, BackpressureStrategy.BUFFER);
    }


    @Override
    public ObservableSource<T> apply(Observable<R> upstream) {
        // Because the inner subscribeOn(io) is closest to the source, the upstream call is made on
        // io. The outer main-thread subscribeOn only affects the step before it, and observeOn
        // moves every result and error to the main thread.
        return upstream.flatMap(new Function<R, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(R r) throws Exception {
                Logger.log(TAG, r.getCode() == SUCCESS_CODE ? "HttpResult is right" : "HttpResult is error");
                // a success flag of 1 is accepted even when the code is not 200
                if (SUCCESS_CODE == r.getCode() || 1 == r.getSuccess()) {
                    return toSingle(r.getData());
                } else {
                    return Observable.error(new ApiException(r.getCode(), r.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<T> apply(Flowable<R> upstream) {
        return upstream.flatMap(new Function<R, Publisher<T>>() {
            @Override
            public Publisher<T> apply(R r) throws Exception {
                Logger.log(TAG, r.getCode() == SUCCESS_CODE ? "HttpResult is right" : "HttpResult is error");
                // Only code 200 counts here; getSuccess() is ignored on this path.
                if (r.getCode() == SUCCESS_CODE) {
                    return toFlowable(r.getData());
                } else {
                    return Flowable.error(new ApiException(r.getCode(), r.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
