/*
 * Base observer for HTTP streams that forwards each Rx signal to an abstract hook, with shared
 * error handling before error runs. onError logs the throwable and reports it to Bugly when a
 * network is connected. ApiException codes are then routed either to a bus event or to a toast.
 */
package im.maka.wenzy.util.http.subscriber

import android.os.Looper
import com.common.base.utils.ToastUtil
import com.tencent.bugly.crashreport.CrashReport
import im.maka.wenzy.base.utils.http.ApiErrorHolder
import im.maka.wenzy.base.utils.http.exception.ApiException
import im.maka.wenzy.base.utils.rx.RxBus
import im.maka.wenzy.base.utils.system.NetworkUtils2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.common.core.Logger

/**
 * Http订阅者基类
 */
abstract class HttpObserver<T> : Observer<T> {

    override fun onNext(t: T & Any) {
        next(t)
    }

    override fun onSubscribe(d: Disposable) {
        subscribe(d)
    }

    override fun onComplete() {
        completed()
    }

    override fun onError(throwable: Throwable) {
        Logger.e(TAG, "Http subscriber error", throwable)

        if (NetworkUtils2.isConnected()) {
            // 有网络时上报错误
            CrashReport.postCatchedException(throwable)
        }

        if (throwable is ApiException) {
            val resultCode = throwable.resultCode
            val resultMessage = throwable.message
            when (resultCode) {
                // These four codes go out on RxBus as an ApiErrorHolder carrying only the code, so
                // a listener elsewhere can react; other ApiException codes show their message
                // instead.
                106, 40116, 401, 402 -> RxBus.getInstance().post(
                    ApiErrorHolder(
                        ApiException(resultCode)
                    )
                )
                else ->
                    if (Thread.currentThread() == Looper.getMainLooper().thread) {
                        // Toasts appear only on the main thread; from another thread the message
                        // is dropped.
                        ToastUtil.showToast(resultMessage)
                    }
            }
        }
        // Runs for every throwable, ApiException or not, after the shared handling.
        error(throwable)
    }

    abstract fun subscribe(d: Disposable)

    abstract fun next(t: T)

    abstract fun completed()

    abstract fun error(e: Throwable)

    companion object {

        private const val TAG = "HttpObserver"
    }

}
