/*
 * Base RxJava observer for network calls that turns any failure into a single handleError call.
 * Server errors and NetworkError instances are passed on unchanged, and other known failure types
 * are mapped to a NetworkError with a fixed code and message. The default onNext and onComplete
 * make no use of results, and onSubscribe is not implemented here. Subclasses therefore supply
 * onSubscribe and handleError, and override onNext to use values.
 */
package com.common.base.net;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 封装Observer类
 *
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "d";

    @Override
    public void onNext(T o) {
        o.hashCode();
    }


    @Override
    public void onError(Throwable e) {
        if (e != null) {
            Log.w(TAG, "onError: " + e.getLocalizedMessage());
        }
        // ServerResponseException is what ResponseBodyConverter throws for the server codes it
        // rejects and for envelopes whose isSuccess is false.
        if (e instanceof ServerResponseException) {
            //服务器返回错误
            handleError(e);
        } else if (e instanceof HttpException) {
            //请求异常
            final HttpException exception = (HttpException) e;
            // HTTP status codes such as 404 are at least 100, so they never collide with
            // NetworkError's small flag codes.
            final int code = exception.code();
            final String msg = exception.message();
            handleError(new NetworkError(code, msg));
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            handleError(new NetworkError(NetworkError.CONNECT_ERROR,
                    NetworkError.CONNECT_ERROR_MSG));
        } else if (e instanceof InterruptedIOException) {
            handleError(new NetworkError(NetworkError.CONNECT_TIMEOUT,
                    NetworkError.CONNECT_TIMEOUT_MSG));
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            handleError(new NetworkError(NetworkError.PARSE_ERROR,
                    NetworkError.PARSE_ERROR_MSG));
        } else if (e instanceof NetworkError) {
            handleError(e);
        } else {
            handleError(new NetworkError(NetworkError.UNKNOWN_ERROR,
                    NetworkError.UNKNOWN_ERROR_MSG));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 错误处理
     *
     * @param throwable 异常
     */
    public abstract void handleError(final Throwable throwable);
}
