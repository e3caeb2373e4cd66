/*
 * Reusable scheduler transformers for RxJava chains, exposed as static methods to Java callers
 * through @JvmStatic. The three Flowable variants behave identically, moving delivery to the
 * Android main thread. The Observable variants differ in which scheduler runs the subscription.
 */
package im.maka.wenzy.util.rx

import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxTransformers {

    companion object {

        @JvmStatic
        fun <T> flowableObserveMain(): FlowableTransformer<T, T> {
            return FlowableTransformer<T, T> { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }
        }

        @JvmStatic
        fun <T> flowableObserveMainAlt(): FlowableTransformer<T, T> {
            return FlowableTransformer<T, T> { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }
        }

        @JvmStatic
        fun <T> flowableObserveMainLast(): FlowableTransformer<T, T> {
            return FlowableTransformer<T, T> { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }
        }


        @JvmStatic
        fun <T> observableSubscribeIoObserveMain(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * computation suits CPU-bound work, while io is meant for blocking calls.
         */
        @JvmStatic
        fun <T> observableSubscribeBackgroundObserveMain(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> { upstream ->
                upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            }
        }


        /**
         * Same scheduler chain as HttpListTransformer: the source is subscribed and disposed on
         * io, and the outer mainThread subscribeOn does not change where the source runs.
         */
        @JvmStatic
        fun <T> observableDoubleIoObserveMain(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> {
                it.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * Changes only the delivery thread; subscription stays on whatever thread the caller
         * subscribes from.
         */
        @JvmStatic
        fun <T> observableObserveMain(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }
        }


    }
}
