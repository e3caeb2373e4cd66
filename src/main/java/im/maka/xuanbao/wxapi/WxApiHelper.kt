/*
 * Each call builds its own WeChat API handle from the application context and the app id; nothing
 * is kept between calls. openMiniProgram sends a launch request for the released build of the mini
 * program. openKefu hands straight over to CustomerServiceHelper, which does its own version
 * check.
 */
package im.maka.xuanbao.wxapi

import androidx.fragment.app.FragmentManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.SocialConfig

/**
 * What web pages open in WeChat through the bridge: the app's mini program and the customer-service
 * chat, over the WeChat open SDK.
 */
object WxApiHelper {
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    /**
     * Only the application context is needed here, so callers need no activity.
     */
    private fun api(): IWXAPI = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), SocialConfig.WECHAT_APP_ID)

    /** Opens the mini program's page at path. */
    @JvmStatic
    fun openMiniProgram(path: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = MINI_PROGRAM_ID
        req.path = path
        // The release type opens the published mini program, not a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api().sendReq(req)
    }

    /** The customer-service chat, as CustomerServiceHelper opens it for the native screens. */
    @JvmStatic
    fun openKefu(fragmentManager: FragmentManager) = CustomerServiceHelper.showCustomerService(fragmentManager)
}
