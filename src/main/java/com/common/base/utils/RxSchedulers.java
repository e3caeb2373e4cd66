/*
 * Supplies reusable transformers for compose() that make a Single, Flowable or Observable
 * subscribe on RxJava's io scheduler and deliver its results on the Android main thread.
 */
package com.common.base.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public final class RxSchedulers {

    /**
     * Throws even when reached by reflection, so the class is used only through its static
     * methods.
     */
    private RxSchedulers() {
        throw new UnsupportedOperationException("RxUtils not support initialize.");
    }



    /**
     * Each call returns a new lambda that delegates to a raw-typed helper; the lambda's declared
     * return type restores the element type T.
     */
    public static <T> SingleTransformer<T, T> ioMainSingle() {
        return upstream -> applySingle(upstream);
    }

    public static <T> FlowableTransformer<T, T> ioMainFlowable() {
        return flowable -> applyFlowable(flowable);
    }

    public static <T> ObservableTransformer<T, T> ioMainObservable() {
        return observable -> applyObservable(observable);
    }

    private static SingleSource applySingle(Single upstream) {
        // subscribeOn moves the subscription and upstream work onto io, while observeOn hops every
        // emission below it onto the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Publisher applyFlowable(Flowable flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyObservable(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
