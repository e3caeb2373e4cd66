/*
 * Sends WeChat pay, web-view and auth requests and routes the result back through a single stored
 * callback. sendPayRequest, sendWebviewRequest and openWebview each store the caller's callback on
 * the singleton before sending their request. The static notifyPayResult is called later with the
 * outcome, logs it, invokes the stored callback and then clears it. Only one callback is held at a
 * time, so a new request replaces any callback still pending.
 */
package im.maka.wenzy.base.utils.pay;

import com.common.base.log.LogManager;
import com.common.track.Analytics;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import im.maka.wenzy.base.MakaApplicationLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeChatPayHelper {

    private static WeChatPayHelper instance;
    private static final String EMPTY_STRING = "";
    private static final String PREPAY_ID_KEY = "prepayId";
    private static final String NONCE_STR_KEY = "nonceStr";
    private static final String TIME_STAMP_KEY = "timeStamp";
    private static final String SIGN_KEY = "sign";
    private static final String WECHAT_NUMERIC_KEY = "YOUR_WECHAT_PARTNER_ID";
    /**
     * Holds the callback of the latest request until notifyPayResult consumes and clears it.
     */
    private PayCallback callback;

    public static WeChatPayHelper getInstance() {
        if (instance == null) {
            instance = new WeChatPayHelper();
        }
        return instance;
    }

    /**
     * Joins the entries in key order as key=value pairs separated by '&'. For example, {b=2, a=1}
     * gives "a=1&b=2", an empty map gives an empty string, and a null value appears as "null".
     */
    private String sortedParamString(Map<String, String> param) {
        List<String> keys = new ArrayList<>(param.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key)
                    .append('=')
                    .append(param.get(key))
                    .append("&");
        }

        // Removes the trailing '&' that the loop leaves after the last pair.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Does nothing if no helper exists yet or no callback is pending. Because the callback is
     * cleared afterwards, a second notification for the same request is ignored. The error text is
     * logged as reason_msg even on success.
     */
    public static void notifyPayResult(boolean success, String error) {
        if (instance != null && instance.callback != null) {
            if (success) {
                //支付成功
                HashMap<String, String> map = new HashMap<>();
                map.put("reason_msg", error);
                map.put("pay_result", "success");
                LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("weixin_pay_result", map);
                instance.callback.onPaySuccess();
            } else {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("reason_msg", error);
                Analytics.trackWithMap("dev_payment_fail", errorMap);

                HashMap<String, String> payMap = new HashMap<>();
                payMap.put("reason_msg", error);
                payMap.put("pay_result", "fail");
                LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("weixin_pay_result", payMap);

                instance.callback.onPayError("微信支付失败");
            }
            instance.callback = null;
        }
    }

    /**
     * The callback is stored before sendReq so that a result arriving through notifyPayResult can
     * find it. The app is registered under the request's own appId, and after sending, every
     * request field is logged.
     */
    public void sendPayRequest(PayReq payReq, PayCallback callback) {

        this.callback = callback;
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), payReq.appId);
        weChatApi.registerApp(payReq.appId);
        weChatApi.sendReq(payReq);
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", payReq.appId);
        map.put("partnerId", payReq.partnerId);
        map.put("prepayId", payReq.prepayId);
        map.put("nonceStr", payReq.nonceStr);
        map.put("timeStamp", payReq.timeStamp);
        map.put("packageValue", payReq.packageValue);
        map.put("sign", payReq.sign);
        LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("weixin_pay", map);

    }

    /**
     * Registers under a fixed app id instead of one taken from the request, and stores the
     * callback the same way as for a payment.
     */
    public void sendWebviewRequest(OpenWebview.Req payReq, PayCallback callback) {
        this.callback = callback;
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), "YOUR_WECHAT_APP_ID");
        weChatApi.registerApp("YOUR_WECHAT_APP_ID");
        weChatApi.sendReq(payReq);
    }

    /**
     * 通过微信打开网页
     */
    public void openWebview(String url, PayCallback callback){
        this.callback = callback;
        // Any Throwable from building or sending the request is caught and dropped, and the
        // callback stays stored.
        try {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = url;
            IWXAPI weChatApi = WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(), "YOUR_WECHAT_APP_ID");
            weChatApi.registerApp("YOUR_WECHAT_APP_ID");
            weChatApi.sendReq(req);
        }catch (Throwable throwable){
        }
    }

    /**
     * Does not touch the stored callback, so a pending payment callback is left in place.
     */
    public void sendAuthRequest(){
        IWXAPI weChatApi =WXAPIFactory.createWXAPI(MakaApplicationLike.getAppContext(),"YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        weChatApi.sendReq(req);
    }
}
