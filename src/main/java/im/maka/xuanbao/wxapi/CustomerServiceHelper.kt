/*
 * Each call builds a fresh WeChat API handle for the app id and registers it. It then compares the
 * installed WeChat's supported API level with the level this request needs. If the level is too
 * low it shows a toast; otherwise it sends a customer-service chat request with the corp id and
 * the chat url from SharedPreferences.
 */
package im.maka.xuanbao.wxapi

import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.common.base.utils.ToastUtil
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.SocialConfig
import im.maka.wenzy.config.MakaConfigUtils

/**
 * Opens the app's customer-service chat in WeChat (WeChat open SDK) at the address the remote config
 * gives (app_open_wx_chat_url). Where WeChat is missing or too old to open one, a toast says WeChat is
 * not installed. The chat needs nothing from the fragment manager the callers hand over.
 */
object CustomerServiceHelper {
    private const val CORP_ID = "YOUR_WECHAT_CORP_ID"

    @JvmStatic
    fun showCustomerService(fragmentManager: FragmentManager) {
        val api = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), SocialConfig.WECHAT_APP_ID)
        api.registerApp(SocialConfig.WECHAT_APP_ID)
        // One comparison covers both cases: an absent WeChat reports a level below the SDK's
        // minimum for this request.
        if (api.wxAppSupportAPI < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            ToastUtil.showResource(R.string.text_no_install_we_chat)
            return
        }
        api.sendReq(WXOpenCustomerServiceChat.Req().apply {
            corpId = CORP_ID
            // The url is read again at each call, so a stored config change takes effect the next
            // time the chat is opened.
            url = SPUtils.getInstance().getString(MakaConfigUtils.APP_OPEN_WX_CHAT_URL)
        })
    }

    /**
     * Does the same as showCustomerService, with the same argument.
     */
    @JvmStatic
    fun show(fragmentManager: FragmentManager) = showCustomerService(fragmentManager)
}
