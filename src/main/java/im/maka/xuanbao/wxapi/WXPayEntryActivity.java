/*
 * WeChat starts this activity with an intent. The SDK's handleIntent unpacks it and dispatches it
 * to onReq or onResp on this object. Only pay responses are forwarded, with success meaning
 * errCode equals ERR_OK. Both callbacks, and an intent that handleIntent rejects, end in finish.
 */
package im.maka.xuanbao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import im.maka.wenzy.base.utils.SocialConfig;
import im.maka.wenzy.base.utils.pay.WeChatPayHelper;

/**
 * The activity WeChat opens with the outcome of a payment sent by WeChatPayHelper.sendPayRequest:
 * the outcome goes to WeChatPayHelper.notifyPayResult and the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is created once here and reused by onNewIntent, which relies on onCreate
        // having run first.
        api = WXAPIFactory.createWXAPI(this, SocialConfig.WECHAT_APP_ID);
        // handleIntent returns false for an intent it cannot read; the activity then closes and
        // nothing is passed on.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent calls return the new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 with a null errStr, for example, gives true and the text "errCode=0,
            // null".
            WeChatPayHelper.notifyPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, "errCode=" + resp.errCode + ", " + resp.errStr);
        }
        finish();
    }
}
