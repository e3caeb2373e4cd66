/*
 * Sends the phone-binding and verification-code requests. Each request is composed with
 * RxSchedulers.ioMainObservable and subscribed with a small observer that turns the result into a
 * toast, a callback, or both. bindPhone posts the phone and code to the user's auth endpoint.
 * sendCode and sendVerifyCode both post to the same verify-code endpoint but report back in
 * different ways. sendCode toasts errors and calls back only on success, while sendVerifyCode
 * always calls back with a status string.
 */
package im.maka.wenzy.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.User
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.bean.model.BindPhoneBody
import im.maka.wenzy.bean.model.NewSendCodeBody
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BindPhoneViewModel: ViewModel() {

    val phoneBound = MutableLiveData(false)
    val codeSent = MutableLiveData(false)

    private val httpApi = MakaApplicationLike.getHttpClient()

    fun bindPhone(phone: String, code: String, block: () -> Unit) {
        // A missing login uid is replaced by an empty string before the placeholder is filled in.
        // The body is tagged with type "phone".
        val url = HostConfig.getInstance().wwwUrl + "mk-api-services-v7/user/v1/{uid}/auth".replace("{uid}", (DefaultUserRepo.getInstance().loginUid ?: "").toString())
        val bindBody = BindPhoneBody("phone", code, phone)
        httpApi.bindPhone(url, bindPhoneBody = bindBody)
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(BindPhoneObserver(block))
    }

    fun sendCode(phone: String, block: () -> Unit) {
        val url = HostConfig.getInstance().apiUrl + "verify-code/v2/send"
        // The code is requested with type "login"; callers needing another type use sendVerifyCode
        // with their own body.
        val access = NewSendCodeBody(
            mobile = phone,
            type = "login"
        )
        MakaApplicationLike.getHttpClient().sendCode(url, access)
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(VerifyCodeObserver(block))
    }

    fun sendVerifyCode(body: NewSendCodeBody, block: (String) -> Unit) {
        val apiUrl = HostConfig.getInstance().apiUrl + "verify-code/v2/send"
        MakaApplicationLike.getHttpClient().sendCode(apiUrl, body)
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(SendCodeObserver(block))
    }

    class BindPhoneObserver(private val block: () -> Unit) : Observer<User> {
        /**
         * Runs the success toast and the caller's block for each emitted User. onError only toasts
         * and logs, so the block is not run on failure.
         */
        override fun onNext(t: User) {
            ToastUtil.showToast("绑定成功")
            block()
        }

        override fun onError(e: Throwable) {
            ToastUtil.showToast("绑定失败")
            e.printStackTrace()
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    class VerifyCodeObserver(private val block: () -> Unit) : Observer<Any> {
        override fun onError(e: Throwable) {
            // The exception's message is shown as is, and the caller's block is not invoked on
            // error.
            ToastUtil.showToast(e.message)
        }

        override fun onNext(t: Any) {
            block()
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    class SendCodeObserver(private val block: (String) -> Unit) : Observer<Any> {
        override fun onError(e: Throwable) {
            // Every error, whatever its cause, is reported to the caller as "403". Each emitted
            // item is reported as "200".
            block("403")
            e.printStackTrace()
        }

        override fun onNext(t: Any) {
            block("200")
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
}
