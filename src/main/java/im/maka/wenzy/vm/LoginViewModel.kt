/*
 * Runs the login screen's flows and keeps its state in LiveData fields: it sends verification
 * codes, opens sessions against the "auths/sessions" endpoint, and reports each outcome through a
 * callback. In the WeChat flow, startWeixinLogin hands this object to ShareOrLogin as its
 * listener, and onLoadWeixinSuccess feeds the profile to performLogin. From there
 * LoginResultObserver fetches the user, and UserInfoObserver picks the result code. login3 uses
 * PhoneLoginObserver instead and stops once the session is open. Both session observers write uid
 * and token to SPUtils and start a certify check that stores audit_status.
 */
package im.maka.wenzy.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SPUtils
import com.common.base.net.BaseObserver
import com.common.base.net.NetworkError
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.data.user.LoginEventRequest
import com.garlanex.user.data.user.LoginSource
import com.garlanex.user.db.bean.LoginModel
import com.garlanex.user.db.bean.User
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.share.ShareOrLogin
import im.maka.wenzy.base.share.ShareOrLoginInterface
import im.maka.wenzy.base.utils.ConfigLoader
import im.maka.wenzy.base.utils.http.transformer.HttpTransformerV5
import im.maka.wenzy.bean.model.CertifyCheckResult
import im.maka.wenzy.bean.model.NewSendCodeBody
import im.maka.wenzy.util.http.subscriber.HttpObserver
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the listener ShareOrLogin calls back. Only the WeChat success callback does any work;
 * the other overrides return without effect.
 */
class LoginViewModel : ViewModel() , ShareOrLoginInterface.OnLoadListener{


    val loading= MutableLiveData(false)
    val codeSent= MutableLiveData(false)
    /**
     * Starts on WECHAT, one of the three LoginPage values.
     */
    var loginPage=MutableLiveData<LoginPage>(LoginPage.WECHAT)
    var agreed=MutableLiveData(false)

    /**
     * Posted by the WeChat flow with 100 (bind a phone), 200 (done) or -1 (any failure).
     */
    var resultCode=MutableLiveData<Int>()
    /**
     * The WeChat flow stores LoginModel.isFirst here, or false on failure. The need to bind a
     * phone is carried by resultCode 100 instead.
     */
    var bindPhoneRequired=MutableLiveData<Boolean>(false)

    var titleRes= MutableLiveData<Int>(R.string.privacy)

    /**
     * 通用的登录实现，封装了资料库调用+结果观察
     * @param requestEvent 请求登录事件的参数
     * @param block 结果回调,Int为结果码，其中100是需要绑定手机，200是直接可以操作的，其他参考-1
     */
    private fun performLogin(requestEvent: Any, block: (Int, Boolean) -> Unit) {
        // The block runs only after two requests: the session, then the user lookup in
        // UserInfoObserver. A failure at either step gives (-1, false).
        DefaultUserRepo.getInstance()
            .login(HostConfig.getInstance().apiUrl + "auths/sessions", requestEvent)
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(LoginResultObserver(block))
    }


    /**
     * 直接发送发送验证码请求的实现，封装了资料库调用和观察者
     * @param body NewSendCodeBody 验证码请求对象
     * @param block (String) -> Unit 结果回调，参数为发送结果，如 "200" 表示成功, 其他则失败
     */
    fun sendVerifyCode(body: NewSendCodeBody, block: (String) -> Unit) {
        // SendCodeObserver reduces the reply to "200" for any emitted item and "403" for any
        // error, so the real status code is not passed on.
        MakaApplicationLike.getHttpClient().sendCode(
            HostConfig.getInstance().apiUrl + "verify-code/v2/send",
            body
        ).compose(RxSchedulers.ioMainObservable())
            .subscribe(SendCodeObserver(block))
    }

    /**
    *登录的封装
     * @param type String 登录类型，默认为 VERIFYCODE
     * @param body Any 请求体
     * @param block (Int) -> Unit 回调，参数为结果码
     */
    fun login3(
        type: String? = LoginSource.VERIFYCODE.source,
        body: Any,
        block: (Int) -> Unit
    ) {
        // Uses the same endpoint as performLogin but skips the user lookup. The block gets 0 on
        // success and -1 on failure, and type only changes which error toast is shown.
        DefaultUserRepo.getInstance().login(
            HostConfig.getInstance().apiUrl + "auths/sessions",
            body
        ).compose(RxSchedulers.ioMainObservable())
            .subscribe(PhoneLoginObserver(type, block))
    }


    //微信登录
    fun startWeixinLogin(activity: FragmentActivity) {
        // ShareOrLogin is built on each call, with the activity passed in, and is not kept.
        ShareOrLogin(activity).weixinLoad(this)
    }

    override fun onLoadSinaSuccess(info: Map<String, String?>?) {

    }

    override fun onLoadQQSuccess(info: Map<String, String?>?) {

    }

    override fun onLoadWeixinSuccess(info: Map<String, String?>?) {
        // A null map makes no request and sets no LiveData. A missing key is sent as an empty
        // string.
        info?.let {
            performLogin(
                LoginEventRequest(
                    it["profile_image_url"] ?: "",
                    LoginSource.WECHAT.source,
                    it["unionid"] ?: "",
                    it["screen_name"] ?: ""
                )
            ){result,first->
                bindPhoneRequired.value=first
               resultCode.postValue(result)
            }
        }
    }

    override fun onCancel() {

    }


    override fun onLoadFail(errorMessage: String?) {
    }
 

     /**
      * A nested class rather than an inner one, so it holds only the callback and no reference to
      * the ViewModel.
      */
     class LoginResultObserver(private  val block:  (Int,Boolean) -> Unit):BaseObserver<LoginModel>(){
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: LoginModel) {
        ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.login_successful))
        // Builds the user URL by substituting the uid, e.g. uid "42" gives
        // ".../user/v1/42?auth=true&vip=true". The block is passed on to UserInfoObserver together
        // with the login model.
        DefaultUserRepo.getInstance()
            .getLoginUserObservable(
                HostConfig.getInstance().contextUrl
                        + "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true"
                    .replace("{uid}", t.uid, false)
            )
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(UserInfoObserver(block,t))

        // The credentials are saved without waiting for the user lookup. The certify check below
        // runs alongside it, and its result never reaches block.
        SPUtils.getInstance().put("audit_uid", t.uid)
        SPUtils.getInstance().put("audit_token", t.token)
        MakaApplicationLike.getHttpClient().getCertifyCheck(t.uid)
            .compose(HttpTransformerV5())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<CertifyCheckResult>() {
                override fun next(t: CertifyCheckResult) {
                    // audit_status is written only on success; an error leaves any earlier stored
                    // value in place.
                    SPUtils.getInstance().put("audit_status", t.certifyStatus)
                }

                override fun completed() {

                }

                override fun error(e: Throwable) {
                }

                override fun subscribe(d: Disposable) {

                }
            })
    }

    override fun handleError(throwable: Throwable?) {
         // A NetworkError with code 400 gets the verify-code toast, and every other failure gets
         // the generic one. Either way the callback receives (-1, false).
         if (throwable is NetworkError) {
            if (throwable.code == 400) {
                ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.verify_code_failed));
            } else {
                ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.text_login_fail))
            }
        }else{
            ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.text_login_fail))
        }

        block(-1,false)
    }

         /**
          * The second stage: it turns the fetched user into 100 or 200, or -1 if the lookup fails.
          */
         class UserInfoObserver(private val block:  (Int,Boolean) -> Unit ,private val  model:LoginModel) : BaseObserver<User>() {


             override fun handleError(throwable: Throwable?) {
                 block(-1,false)
             }

             override fun onSubscribe(d: Disposable) {
              }

             override fun onNext(user: User) {
                 val phone = user.auths.phone
                 // A null phone or an empty loginid counts as no phone. For example, loginid ""
                 // with bindPhoneOpen "1" gives 100, while the same user with "0" gives 200.
                 if (phone?.loginid.isNullOrEmpty() && ConfigLoader.getConfig(MakaApplicationLike.getAppContext()).bindPhoneOpen=="1") {// 没手机号并且开启手机验证
                     block(100,model.isFirst)
                 } else {
                     block(200,model.isFirst)

                 }
             }

        }

     }

    enum class LoginPage{
        WECHAT,OTHER,PHONE
    }

    }




/**
 * A plain RxJava Observer, not a BaseObserver, so errors arrive directly in onError.
 */
class SendCodeObserver(private val block: (String) -> Unit): Observer<Any> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        "onError ${e}"
        // Every error, of any cause, is reported as "403".
        block("403")
        e.printStackTrace()
    }

    override fun onNext(t: Any) {
        "onNext ${t}"
        block("200")
    }
}




/**
 * type is kept only to choose the toast in handleError.
 */
class PhoneLoginObserver(private val type: String?, private val block: (Int) -> Unit) : BaseObserver<LoginModel>() {
    override fun onSubscribe(d: Disposable) {
     }

    override fun onNext(t: LoginModel) {
        ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.login_successful))
        SPUtils.getInstance().put("audit_uid", t.uid)
        SPUtils.getInstance().put("audit_token", t.token)
        MakaApplicationLike.getHttpClient().getCertifyCheck(t.uid)
            .compose(HttpTransformerV5())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<CertifyCheckResult>() {
                override fun next(t: CertifyCheckResult) {
                    SPUtils.getInstance().put("audit_status", t.certifyStatus)
                }

                override fun completed() {

                }

                override fun error(e: Throwable) {
                }

                override fun subscribe(d: Disposable) {

                }
            })
        // Called right after the certify check is started, so 0 does not mean audit_status has
        // been stored yet.
        block(0)
    }

    override fun handleError(throwable: Throwable?) {
        if (throwable is NetworkError) {
            if (throwable.code == 400) {
                // A 400 for any other type, including null, shows no toast, but the block still
                // receives -1.
                if (type== LoginSource.VERIFYCODE.source) {
                    ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.verify_code_failed))
                }
            } else {
                ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.text_login_fail))
            }
        }else{
            ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.text_login_fail))
        }

        block(-1)
    }




}
