package im.maka.wenzy.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.router.services.webview.JumpProvider
import com.common.base.utils.ToastUtil
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.R
import im.maka.wenzy.activity.MainActivity
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.BannerUtil
import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.base.utils.rx.RxBus
import im.maka.wenzy.bean.event.LoginEvent
import im.maka.wenzy.bean.model.BannerModel

@Route(name = "跳转服务", path = "/provider/jumpProvider")
class JumpUtil : JumpProvider {
    companion object {
        val TAG: String = ::JumpUtil.javaClass.simpleName

        /**
         * The toast is shown only when this runs on the main looper's thread; calls from any other
         * thread do nothing.
         */
        private fun showLoginLostToast() {
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.login_lost))
            }
        }
    }

    init {
        RxBus.getInstance().subscribe(LoginEvent::class.java) {
        }
    }

    override fun init(context: Context?) {
    }

    override fun openUrl(context: Context, eurl: String?) {
        when {
            eurl == null -> {
                return
            }
            eurl.startsWith("maka://home") || eurl.startsWith("maka://store") -> {
                var params = ""
                val uri = Uri.parse(eurl)
                if (uri.queryParameterNames.isEmpty()) {
                    params += "?isUri=true"
                } else {
                    params += "&isUri=true"
                }
                val realUri = Uri.parse(eurl + params)
                val intent = Intent()
                intent.data = realUri
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
                if (context is Activity) {
                    // do nothing
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
            // An empty Bundle is passed, so MainActivity is brought up without extras.
            eurl.startsWith("maka://main") -> this.openWithBundle(context, Bundle())
            (!eurl.contains("http") && !eurl.contains("www")) -> {
                val model = BannerModel()
                model.url = eurl
                model.type = "maka"
                BannerUtil.handleClick(context, model)
            }
            else -> {
                val model = BannerModel()
                model.url = if (eurl.contains("www") && !eurl.contains("http")) {
                    "https://$eurl"
                } else {
                    eurl
                }
                model.type = "link"
                BannerUtil.handleClick(context, model)
            }
        }
    }

    /**
     * The user counts as VIP only when the repository returns a non-null, non-empty VIP
     * collection.
     */
    override fun isVip() = !isNotVip()

    override fun getUserId(): String? = DefaultUserRepo.getInstance().loginUid

    fun isNotVip(): Boolean {
        val userVip = DefaultUserRepo.getInstance().getUserVips()
        return userVip == null || userVip.isEmpty()
    }

    override fun openWithBundle(context: Context, bundle: Bundle?) {
        val intent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP delivers the intent to an existing MainActivity at the top of the stack
        // instead of stacking a new one. NEW_TASK lets non-Activity contexts start it.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivity(intent)
    }

    override fun requireVip(activity: Activity, from: String, func: (() -> Unit)?) {
        TODO("Not yet implemented")
    }

    override fun startVipForResult(activity: Activity, from: String, requestCode: Int) {

    }

    override fun getVipText(vipName: JumpProvider.VipName?): String {
        return ""
    }

    fun getVersion(): String {
        return "1.1.1"
    }

    override fun logout() {
        // The callback passed to logout3 shows the login-lost toast, subject to the main-thread
        // check in showLoginLostToast.
        UserManager.logout3(true) {
            showLoginLostToast()
        }
    }

    override fun openVip(activity: Activity, from: String) {

    }
}
