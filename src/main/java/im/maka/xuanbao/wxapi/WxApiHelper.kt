package im.maka.xuanbao.wxapi

import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.common.base.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.SocialConfig
import im.maka.wenzy.config.MakaConfigUtils

/**
 * What web pages open in WeChat through the bridge: the app's mini program and the customer-service
 * chat, over the WeChat open SDK.
 */
object WxApiHelper {
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"
    private const val CORP_ID = "YOUR_WECHAT_CORP_ID"

    private fun api(): IWXAPI = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), SocialConfig.WECHAT_APP_ID)

    /** Opens the mini program's page at path. */
    @JvmStatic
    fun openMiniProgram(path: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = MINI_PROGRAM_ID
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api().sendReq(req)
    }

    /**
     * Opens the customer-service chat at the address the remote config gives (app_open_wx_chat_url);
     * tells the user when WeChat is not installed. The chat opens in WeChat, so fragmentManager is
     * not used.
     */
    @JvmStatic
    fun openKefu(fragmentManager: FragmentManager) {
        val api = api()
        if (!api.isWXAppInstalled) {
            ToastUtil.showResource(R.string.text_no_install_we_chat)
            return
        }
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = CORP_ID
        req.url = SPUtils.getInstance().getString(MakaConfigUtils.APP_OPEN_WX_CHAT_URL)
        api.sendReq(req)
    }
}
