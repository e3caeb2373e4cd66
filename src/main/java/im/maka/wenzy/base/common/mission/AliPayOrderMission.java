/*
 * Requests an app-payment order with a POST to the order's pay url, sending the platform, the
 * source and an optional balance. pay() starts the request. On success the returned map goes, with
 * the activity and the pay callback, to AliPayHelper. Any error reaches the callback as onPayError
 * with the message only.
 */
package im.maka.wenzy.base.common.mission;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.pay.AliPayHelper;
import im.maka.wenzy.base.utils.pay.PayCallback;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Creates an Alipay order on the server with a POST and hands the returned order string (key
 * "order") to AliPayHelper.
 */
public class AliPayOrderMission extends AsyncBaseDataMission<Map<String, Object>> {
    private Activity mActivity;
    private String mOrderId;
    private String mBalance;
    private PayCallback mPayCallback;
    private String mFromWhere;

    public AliPayOrderMission(Activity activity, String orderId, String balance, PayCallback callback, String fromWhere) {
        mActivity = activity;
        mOrderId = orderId;
        mBalance = balance;
        mPayCallback = callback;
        mFromWhere = fromWhere;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "APP");
        // from_where is always sent, as an empty string when no source was given.
        params.put("from_where", mFromWhere == null ? "" : mFromWhere);
        // Example: a balance of "10" adds using_balance=10; null or "" sends no such field.
        if (!TextUtils.isEmpty(mBalance)) {
            params.put("using_balance", mBalance);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        // The order id fills the placeholder of HostConfig.aliPayUrl.
        return ApiUrl.formatApiUrl(HostConfig.aliPayUrl, mOrderId);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected BaseDataModel<Map<String, Object>> parseResponse(Response<ResponseBody> response) {
        return parseBody(response, new TypeToken<BaseDataModel<Map<String, Object>>>() {
        }.getType());
    }

    public void pay() {
        load(new Callback<Map<String, Object>>() {
            @Override
            public void onLoadSuccess(Map<String, Object> data) {
                // A success without data, or with no pay callback, starts nothing.
                if (data == null || mPayCallback == null) {
                    return;
                }
                AliPayHelper.getInstance().startPay(mActivity, data, mPayCallback);
            }

            @Override
            public void onLoadError(int code, String msg) {
                if (mPayCallback != null) {
                    mPayCallback.onPayError(msg);
                }
            }
        });
    }
}
