/*
 * Requests a WeChat prepay order for an order id by POST and parses the JSON body into
 * BaseDataModel<WeChatModel>. On success it builds a PayReq from the prepay fields and passes it,
 * with the caller's PayCallback, to WeChatPayHelper. pay starts this chain, and load errors go
 * straight to onPayError. Parse failures are posted to the crash reporter and produce null.
 */
package im.maka.wenzy.base.common.mission;

import android.text.TextUtils;

import com.common.core.gson.GsonProvider;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;

import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.pay.PayCallback;
import im.maka.wenzy.base.utils.pay.WeChatPayHelper;
import im.maka.wenzy.bean.model.WeChatModel;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WeChatOrderMission extends AsyncBaseDataMission<WeChatModel> {
    private String mOrderId;
    private String mBalance;
    private PayCallback mPayCallback;
    /**
     * Defaults to an empty string, so from_where is sent even when the three-argument constructor
     * is used.
     */
    private String mFromWhere = "";

    public WeChatOrderMission(String orderId, String balance, PayCallback callback) {
        mOrderId = orderId;
        mBalance = balance;
        mPayCallback = callback;
    }

    public WeChatOrderMission(String orderId, String balance, PayCallback callback, String fromWhere) {
        mOrderId = orderId;
        mBalance = balance;
        mPayCallback = callback;
        mFromWhere = fromWhere;
    }

    /**
     * Builds a fresh map on each call. using_balance is added only when mBalance is neither null
     * nor empty, so a balance of "" omits it, while from_where is always sent, even when empty.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("config","gov_app");
        params.put("order_id", mOrderId);
        params.put("platform", "APP");
        params.put("from_where", mFromWhere);
        if (!TextUtils.isEmpty(mBalance)) {
            params.put("using_balance", mBalance);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return HostConfig.wechatPaysUrl;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected BaseDataModel<WeChatModel> parseResponse(Response<ResponseBody> response) {
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // An OkHttp body can be read only once, so the whole string is taken here and
                    // parsed from memory.
                    String responseString = body.string();
                    return GsonProvider.getInstance().getGson().fromJson(responseString, new TypeToken<BaseDataModel<WeChatModel>>() {
                    }.getType());
                } catch (Throwable e) {
                    // Any Throwable from reading or parsing is reported to the crash reporter, and
                    // the method then falls through to return null.
                    CrashReport.postCatchedException(e);
                }
            }
        }
        return null;
    }

    public void pay() {
        load(new Callback<WeChatModel>() {
            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                if (mPayCallback == null) {
                    return;
                }
                mPayCallback.onPayError(errorMessage);
            }

            @Override
            public void onLoadSuccess(WeChatModel data) {
                // If there is no data or no callback, no pay request is sent and no callback
                // fires.
                if (data == null || mPayCallback == null) {
                    return;
                }
                // Each PayReq field is copied one-to-one from the server's prepay block, and the
                // request is handed on as built.
                PayReq request = new PayReq();
                request.appId =  data.getPrepay().getAppId();
                request.partnerId = data.getPrepay().getPartnerId();
                request.prepayId = data.getPrepay().getPrepayId();
                request.nonceStr = data.getPrepay().getNonce();
                request.timeStamp = data.getPrepay().getTimestamp();
                request.packageValue = data.getPrepay().getPackage();
                request.sign = data.getPrepay().getSign();
                WeChatPayHelper.getInstance().sendPayRequest(request, mPayCallback);
            }
        });
    }
}
