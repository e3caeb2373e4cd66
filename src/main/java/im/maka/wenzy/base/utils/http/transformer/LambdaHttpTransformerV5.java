/*
 * Performs the same V5 unwrapping as HttpTransformerV5, written with lambdas. A model with code
 * 200 (or, on the Observable path, success 1) yields its getData() payload as a one-item stream;
 * any other model fails with an ApiException holding its code and message. The one-item streams
 * come from the static helpers emitSingle and emitFlowable, which take raw emitter types so one
 * method serves every T. The chains only subscribe upstream on io and add no observeOn, so
 * subscribers receive items on whichever thread emits them.
 */
package im.maka.wenzy.base.utils.http.transformer;

import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.bean.model.baseModel.BaseDataModelV5;

import io.reactivex.BackpressureStrategy;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.reactivestreams.Publisher;

import com.common.core.Logger;

public class LambdaHttpTransformerV5<R extends BaseDataModelV5<T>, T> implements ObservableTransformer<R, T>, FlowableTransformer<R, T> {
    protected static final String TAG = "HttpTransformer";
    protected static final int SUCCESS_CODE = 200;


    private Observable<T> toSingle(final T data) {
        return Observable.create(emitter -> emitSingle(data, emitter));
    }


    private Publisher<T> toFlowable(final T data) {
        // BUFFER holds the one item until downstream requests it.
        return Flowable.create(emitter -> emitFlowable(data, emitter), BackpressureStrategy.BUFFER);
    }


    @Override
    public ObservableSource<T> apply(Observable<R> upstream) {
        return upstream.flatMap(r -> {
            Logger.log(TAG, r.getCode() == SUCCESS_CODE ? "HttpResult is right" : "HttpResult is error");
            // a success flag of 1 is accepted even when the code is not 200
            if (SUCCESS_CODE == r.getCode() || 1 == r.getSuccess()) {
                return toSingle(r.getData());
            } else {
                return Observable.error(new ApiException(r.getCode(), r.getMessage()));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Publisher<T> apply(Flowable<R> upstream) {
        return upstream.flatMap(r -> {
            Logger.log(TAG, r.getCode() == SUCCESS_CODE ? "HttpResult is right" : "HttpResult is error");
            // The Flowable path checks the code only and never reads getSuccess().
            if (r.getCode() == SUCCESS_CODE) {
                return toFlowable(r.getData());
            } else {
                return Flowable.error(new ApiException(r.getCode(), r.getMessage()));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits data and completes. A null data is signalled by the emitter as a NullPointerException,
     * and the onComplete in finally is then ignored since the stream already ended.
     */
    private static void emitSingle(Object data, ObservableEmitter emitter) throws Exception {
        try {
            emitter.onNext(data);
        } catch (Throwable t) {
            emitter.onError(t);
        } finally {
            emitter.onComplete();
        }
    }

    /**
     * Flowable version of emitSingle, with the same null and completion behaviour.
     */
    private static void emitFlowable(Object data, FlowableEmitter emitter) throws Exception {
        try {
            emitter.onNext(data);
        } catch (Throwable t) {
            emitter.onError(t);
        } finally {
            emitter.onComplete();
        }
    }
}
