/*
 * Turns a raw HTTP ResponseBody into a BaseDataModel<T>, for Observable and Flowable pipelines.
 * Each body is read to a string, and parseModel pulls only code and message out of it with
 * org.json. Only when that code is 200 is the whole body deserialized by Gson into responseType
 * and emitted as one item. Any other code fails the stream with an ApiException carrying that code
 * and message, and an empty body fails with ApiException(-3). Upstream is subscribed on an io
 * thread and results are observed on the Android main thread.
 */
package im.maka.wenzy.base.utils.http.transformer;

import android.text.TextUtils;

import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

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

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

import com.common.core.gson.GsonProvider;

import com.common.core.Logger;
import io.reactivex.functions.Function;

public class ResponseBodyTransformer<R extends ResponseBody, T> implements ObservableTransformer<R, BaseDataModel<T>>, FlowableTransformer<R, BaseDataModel<T>> {
    /**
     * This is the Gson target for a successful body. It should describe BaseDataModel<T> or a
     * subtype, because the Gson result is returned as that type without a check.
     */
    private Type responseType;
    private static final String TAG = "ResponseBodyTransformer";
    private static final int SUCCESS_CODE = 200;


    public ResponseBodyTransformer(Type responseType) {
        this.responseType = responseType;
    }

    /**
     * Emits the parsed model once and completes. Unlike the other transformers, there is no
     * try/catch around onNext here.
     */
    private Publisher<BaseDataModel<T>> toFlowable(final BaseDataModel<T> data) {
        return Flowable.create(new FlowableOnSubscribe<BaseDataModel<T>>() {
            @Override
            public void subscribe(FlowableEmitter<BaseDataModel<T>> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * Observable version of toFlowable: one item, then completion.
     */
    private Observable<BaseDataModel<T>> toSingle(final BaseDataModel<T> data) {
        return Observable.create(new ObservableOnSubscribe<BaseDataModel<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataModel<T>> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
    }


    // Reads only code and message into the model; returns null for an empty response
    private BaseDataModel<T> parseModel(String response, BaseDataModel<T> model) throws JSONException {
        // Covers both a null and an empty body. The callers turn this null into ApiException(-3).
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // Text that is not a JSON object throws JSONException here. That exception escapes the
        // flatMap function and ends the stream with it, rather than with an ApiException.
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.has("code")) {
            // optInt also reads a numeric string, so "code":"200" counts as 200. A body without
            // code leaves whatever code the new model started with.
            model.setCode(jsonObject.optInt("code"));
        }
        if (jsonObject.has("message")) {
            model.setMessage(jsonObject.optString("message"));
        }
        return model;
    }


    @Override
    public ObservableSource<BaseDataModel<T>> apply(Observable<R> upstream) {
        // The subscribeOn(io) nearest the source decides where the body is read, so string() and
        // both parses run on an io thread. Results then hop to the main thread through observeOn.
        return upstream.flatMap(new Function<R, ObservableSource<BaseDataModel<T>>>() {
            @Override
            public ObservableSource<BaseDataModel<T>> apply(R r) throws Exception {
                // This temporary model only carries code and message for the check. On success it
                // is replaced by the full Gson result.
                BaseDataModel<T> baseDataModel = new BaseDataModel<>();
                // string() reads the whole body at once. The same text then feeds both parseModel
                // and Gson, so the body is never read twice.
                String bodyData = r.string();
                BaseDataModel<T> baseData = parseModel(bodyData, baseDataModel);
                if (baseData != null) {
                    int resultCode = baseData.getCode();
                    if (resultCode == SUCCESS_CODE) {
                        Logger.log(TAG, "request result was success");
                        // The body is parsed a second time, now into responseType, so the emitted
                        // model also carries the data field.
                        baseDataModel = GsonProvider.getInstance().getGson().fromJson(bodyData, responseType);
                        return toSingle(baseDataModel);
                    } else {
                        Logger.log(TAG, "request result was error");
                        return Observable.error(new ApiException(resultCode, baseData.getMessage()));
                    }
                } else {
                    Logger.log(TAG, "request result is null");
                    // An empty body has no code of its own, so the fixed code -3 is used with no
                    // message.
                    return Observable.error(new ApiException(-3));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<BaseDataModel<T>> apply(Flowable<R> upstream) {
        return upstream.flatMap(new Function<R, Publisher<BaseDataModel<T>>>() {
            @Override
            public Publisher<BaseDataModel<T>> apply(R r) throws Exception {
                BaseDataModel<T> baseDataModel = new BaseDataModel<>();
                String bodyData = r.string();
                // Same check-then-deserialize sequence as the Observable path, ending in
                // toFlowable or Flowable.error.
                BaseDataModel<T> baseData = parseModel(bodyData, baseDataModel);
                if (baseData != null) {
                    int resultCode = baseData.getCode();
                    if (resultCode == SUCCESS_CODE) {
                        Logger.log(TAG, "request result was success");
                        baseDataModel = GsonProvider.getInstance().getGson().fromJson(bodyData, responseType);
                        return toFlowable(baseDataModel);
                    } else {
                        Logger.log(TAG, "request result was error");
                        return Flowable.error(new ApiException(resultCode, baseData.getMessage()));
                    }
                } else {
                    Logger.log(TAG, "request result is null");
                    // Empty body on the Flowable path gets the same -3 code.
                    return Flowable.error(new ApiException(-3));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


}
