/*
 * Pays an order from the user's balance with a POST that carries no form fields, to the balance
 * url filled with the user's id and the order id. pay() turns any success into onPaySuccess,
 * whatever data came back, and any error into onPayError with its message.
 */
package im.maka.wenzy.base.common.mission;

import com.google.gson.reflect.TypeToken;

import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.api.ApiUrl;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.pay.PayCallback;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Pays an order from the logged-in user's balance with a POST; the server's answer goes to the
 * pay callback.
 */
public class BalancePayMission extends AsyncBaseDataMission<Object> {
    private String mOrderId;
    private PayCallback mPayCallback;

    public BalancePayMission(String orderId, PayCallback callback) {
        mOrderId = orderId;
        mPayCallback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // No fields are sent, because the user and the order travel in the url.
        return new HashMap<>();
    }

    @Override
    protected String getUrl() {
        // The placeholders are filled in order: login uid first, then order id.
        return ApiUrl.formatApiUrl(HostConfig.balanceUrl, UserManager.getInstance().getLoginUid2(), mOrderId);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected BaseDataModel<Object> parseResponse(Response<ResponseBody> response) {
        // Object as the data type, since only the envelope's code matters here.
        return parseBody(response, new TypeToken<BaseDataModel<Object>>() {
        }.getType());
    }

    public void pay() {
        load(new Callback<Object>() {
            @Override
            public void onLoadSuccess(Object data) {
                // The data is not read; code 200 alone counts as paid.
                if (mPayCallback != null) {
                    mPayCallback.onPaySuccess();
                }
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
