/*
 * Unwraps a list response envelope into its inner list for both Observable and Flowable chains. A
 * model whose code is 200 emits model.data.data as one item; any other code becomes an
 * ApiException with the model's code and message. Both versions subscribe on io and deliver
 * results on the Android main thread.
 */
package im.maka.wenzy.util.http.transformer

import im.maka.wenzy.base.utils.http.exception.ApiException
import im.maka.wenzy.bean.model.baseModel.BaseListDataModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import com.common.core.Logger

class HttpListTransformer<R : BaseListDataModel<T>, T> : ObservableTransformer<R, List<T>>, FlowableTransformer<R, List<T>> {

    /**
     * The subscribeOn nearest the source takes effect, so the source runs on io; the later
     * mainThread subscribeOn does not move it, and results are observed on main.
     */
    override fun apply(upstream: Observable<R>): ObservableSource<List<T>> {
        // flatMap turns one model into either a one-item stream or an error stream: code 500 with
        // message m yields ApiException(500, m), while code 200 with three entries emits that
        // three-entry list once.
        return upstream.flatMap { model: R ->
            Logger.d(TAG, if (model.code != CODE_SUCCESS) "HttpResult is error" else "HttpResult is right")
            if (model.code == CODE_SUCCESS) {
                return@flatMap createObservableData2(model.data.data)
            } else {
                return@flatMap Observable.error<List<T>>(ApiException(model.code, model.message))
            }
        }.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Flowable<R>): Publisher<List<T>> {
        return upstream.flatMap { model: R ->
            Logger.d(TAG, if (model.code != CODE_SUCCESS) "HttpResult is error" else "HttpResult is right")
            if (model.code == CODE_SUCCESS) {
                return@flatMap createPublisherData2(model.data.data)
            } else {
                return@flatMap Flowable.error<List<T>>(ApiException(model.code, model.message))
            }
        }.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun createObservableData2(data: List<T>): Observable<List<T>> {
        // The whole list is a single item, so an empty list still arrives as one empty emission.
        return Observable.create { emitter ->
            try {
                emitter.onNext(data)
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                emitter.onComplete()
            }
        }
    }

    private fun createPublisherData2(data: List<T>): Publisher<List<T>> {
        // BUFFER holds the single item until the subscriber requests it.
        return Flowable.create<List<T>>({ emitter ->
            try {
                emitter.onNext(data)
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
    }

    companion object {

        private const val TAG = "HttpListTransformer"
        /**
         * Success is this exact value; any other code, including other 2xx codes, becomes an
         * error.
         */
        private const val CODE_SUCCESS = 200
    }

}
