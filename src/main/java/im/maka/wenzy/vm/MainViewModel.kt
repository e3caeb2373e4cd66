/*
 * Wraps the app's network calls for the main screen in a ViewModel: user checks, and creating,
 * listing and deleting works. Each method builds a URL from a HostConfig base plus a path whose
 * {uid} or {worksId} placeholder is filled from DefaultUserRepo, falling back to an empty string
 * when the value is null. It then subscribes with a BaseObserver and reports back through a
 * callback on the main thread. The one piece of shared state is refreshLiveData, which a
 * successful delete updates so observers can reload.
 */
package im.maka.wenzy.vm

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.base.net.BaseObserver
import com.common.base.net.ServerResponseException
import com.common.base.utils.RxSchedulers
import com.common.base.utils.ToastUtil
import com.common.base.utils.TrackType
import com.common.base.utils.TrackUtils
import com.garlanex.core.RxBus
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.bus.LogoutBus
import com.garlanex.user.data.user.DefaultUserRepo
import com.garlanex.user.db.bean.User
import com.garlanex.user.db.bean.VipInfo
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.ConfigLoader
import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.base.utils.http.ApiErrorHolder
import im.maka.wenzy.base.utils.http.exception.ApiException
import im.maka.wenzy.base.utils.rx.RxBus as RxEventBus
import im.maka.wenzy.bean.model.CreateWorkEntity
import im.maka.wenzy.bean.model.CreateWorkResult
import im.maka.wenzy.bean.model.WorkListResult
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.utils.DialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MainViewModel : ViewModel() {

    /**
     * Single HTTP client from the application, used by createWork, loadWorkList and deleteWork.
     */
    private val api = MakaApplicationLike.getHttpClient()

    /**
     * Both fields have defaults, so PageEvent() gives item 0 with an empty, not null, level.
     */
    data class PageEvent(val currentItem: Int = 0, val level: String? = "")

    /**
     * Carries no data; a posted value (always "" here) only signals that the work list changed.
     */
    val refreshLiveData = MutableLiveData<String>()

    init {
        // Starts the VIP query as soon as the ViewModel is built. Replace binds to the path
        // literal before the + concatenation, so only the literal's {uid} is filled.
        DefaultUserRepo.getInstance()
                .getUserVipsObservable(HostConfig.getInstance().getQueryServiceUrl() +
                "api/v1/users/{uid}/customer_vips".replace("{uid}",DefaultUserRepo.getInstance().loginUid ?: ""))
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(object : BaseObserver<List<VipInfo>>() {
                    override fun handleError(throwable: Throwable) {}

                    override fun onNext(vipInfos: List<VipInfo>) {}

                    override fun onSubscribe(disposable: Disposable) {}
                })
    }

    fun verifyUserStatus(context: Context) = DefaultUserRepo.getInstance()
            .verifyUserInfoInCriticalPath(HostConfig.getInstance().getApiv5Url() + "users/{uid}/tokens/{token}/status"
                    .replace("{uid}", DefaultUserRepo.getInstance().loginUid ?: "")
                    .replace("{token}", DefaultUserRepo.getInstance().token ?: ""))
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(object : BaseObserver<Any>() {
                // Errors other than ServerResponseException, and codes other than the two below,
                // are ignored.
                override fun handleError(throwable: Throwable?) {
                    if (throwable is ServerResponseException) {
                        when (throwable.code) {
                            // Code 40116 is reposted to the app's own event bus wrapped in
                            // ApiErrorHolder, so handling happens wherever that bus is observed.
                            40116 -> RxEventBus.getInstance().post(ApiErrorHolder(
                                    ApiException(40116)))
                            // Token no longer valid: prompt the user to log in again
                            40117 -> DialogHelper.showDialog(context, "提示", "登录状态已失效！会员账号最多同时登录2台设备~", "取消", "去登录",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        RxBus.getInstance().post(LogoutBus(0L))
                                    }, DialogInterface.OnClickListener { dialog, which ->
                                RxBus.getInstance().post(LogoutBus(0L))
                            })
                            else -> {
                            }
                        }
                    }
                }

                override fun onNext(t: Any) {
                }

                override fun onSubscribe(disposable: Disposable) {
                }
            })

    /**
     * Calls block once: the result on success, null on any error.
     */
    fun createWork(block: (CreateWorkResult?) -> Unit) = api.createWork(HostConfig.getInstance().wwwUrl + "mk-fe-node/works-activity/v1", CreateWorkEntity()).compose(RxSchedulers.ioMainObservable())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<CreateWorkResult>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CreateWorkResult) {
                    block(t)
                }

                override fun handleError(throwable: Throwable?) {
                    block(null)
                }

            })

    /**
     * Requests a page of 20 items starting at offset; the default offset of 0 loads the first
     * page. As with createWork, block gets null on failure.
     */
    fun loadWorkList(block: (WorkListResult?) -> Unit, offset: Long = 0) = api.getWorkList(HostConfig.getInstance().wwwUrl +
            "mk-fe-node/works-activity/v1/list/{uid}"
                    .replace("{uid}", DefaultUserRepo.getInstance().loginUid ?: ""), offset, 20)
            .compose(RxSchedulers.ioMainObservable())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WorkListResult>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: WorkListResult) {
                    block(t)
                }

                override fun handleError(throwable: Throwable?) {
                    block(null)
                }
            })


    /**
     * Unlike the other requests, this one takes the uid from UserManager.userId with no null
     * fallback, and asks for auth and vip data in the query string.
     */
    private fun loginUserRequest() = DefaultUserRepo.getInstance().getLoginUserObservable(
            HostConfig.getInstance().wwwUrl +
                    "mk-api-services-v7/user/v1/{uid}?auth=true&vip=true".replace("{uid}", UserManager.getInstance().userId))

    /**
     * The request's outcome does not affect the callback. blockInit runs right after subscribing,
     * before any response arrives, and bindBlock is never called.
     */
    fun loadUser(blockInit:()->Unit,bindBlock:()->Unit){
        loginUserRequest()
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(object : BaseObserver<User>() {
                    override fun handleError(throwable: Throwable?) {

                    }

                    override fun onNext(user: User) {
                    }

                    override fun onSubscribe(disposable: Disposable) {

                    }
                })
        blockInit.invoke()
    }

    /**
     * Loads the signed-in user (the stored one when the request fails), then runs block, or
     * bindBlock when the user must bind a phone first: no phone and bindPhoneOpen "1", the rule the
     * login screen applies. Both run on the main thread; a user that cannot be read runs block.
     */
    fun launchAfterUserInfo(block: () -> Unit, bindBlock: () -> Unit) {
        loginUserRequest()
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(object : BaseObserver<User>() {
                    override fun handleError(throwable: Throwable?) {
                        block()
                    }

                    override fun onNext(user: User) {
                        // The user counts as having no phone when either the phone auth or its
                        // loginid is missing or empty.
                        val noPhone = user.auths.phone?.loginid.isNullOrEmpty()
                        // The bind screen is reached only if both conditions hold: no phone and
                        // the config flag is exactly the string "1". Any other flag value falls
                        // through to block.
                        if (noPhone && ConfigLoader.getConfig(MakaApplicationLike.getAppContext()).bindPhoneOpen == "1") {
                            bindBlock()
                        } else {
                            block()
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                    }
                })
    }

    /**
     * Fills both placeholders, {uid} from the login uid and {worksId} from workResult.workId, then
     * reports the outcome to block as true or false.
     */
    fun deleteWork(workResult: WorkResult, block: (Boolean) -> Unit) = api.deleteUrl(HostConfig.getInstance().wwwUrl + "mk-fe-node/works-activity/v1/{uid}/{worksId}"
            .replace("{uid}", DefaultUserRepo.getInstance().loginUid ?: "").replace("{worksId}", workResult.workId))
            .compose(RxSchedulers.ioMainObservable())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                    // Runs block before signalling refreshLiveData, so the caller sees success
                    // first; postValue delivers to observers on a later main-thread pass.
                    block.invoke(true)
                    refreshLiveData.postValue("")
                }

                override fun handleError(throwable: Throwable?) {
                    // Shows the failure toast from the application context, so it does not need a
                    // live Activity.
                    ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.delete_failed))
                    block.invoke(false)
                }

            })

    /**
     * Sends a SHOW event for v. page_type and page_id each fill two arguments, and any missing key
     * in parentMap passes null.
     */
    fun trackExposure(v: View, parentMap: HashMap<String, String>, object_type: String) {
        TrackUtils.trackEvent(v, TrackType.SHOW, parentMap["page_type"],
                parentMap["page_id"],
                parentMap["page_type"],
                parentMap["page_id"],
                parentMap["page_inst_id"],
                object_type, "", null)
    }

}
