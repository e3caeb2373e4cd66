/*
 * Runs an Alipay payment on a worker thread and turns the SDK's result string into callbacks,
 * toasts, analytics events and log entries. startPay takes the order string from the params map
 * and starts a new AliPayTask. The task logs the order, then calls the blocking PayTask.pay in
 * doInBackground. onPostExecute then runs on the UI thread and branches on a null result, the
 * "no_exist" marker, or the parsed resultStatus code. The callback is called only for a null
 * result, code 9000 and the other failure codes; the missing-client case and code 8000 never call
 * it.
 */
package im.maka.wenzy.base.utils.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.common.base.PayParams;
import com.common.base.log.LogManager;
import com.common.base.utils.ToastUtil;
import com.common.track.Analytics;
import com.garlanex.core.RxBus;

import im.maka.wenzy.R;
import im.maka.wenzy.base.MakaApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class AliPayHelper {

    private static AliPayHelper instance;

    private AliPayHelper() {
    }

    /**
     * Creates the helper lazily on the first call; it holds no per-payment state, so one instance
     * serves every payment.
     */
    public static AliPayHelper getInstance() {
        if (instance == null) {
            instance = new AliPayHelper();
        }
        return instance;
    }

    /**
     * When PayTask.pay returns exactly this string, the missing-Alipay-client branch is taken
     * instead of parsing a status code.
     */
    private static final String noExistResult = "no_exist";

    /**
     * Expects the order string under "order"; any other value type throws ClassCastException here,
     * while a missing key passes null on to the task. Each call starts its own task.
     */
    public void startPay(final Activity activity, Map<String, Object> params,
                         final PayCallback callback) {
        String orderInfo = (String) params.get("order");
        new AliPayTask(activity, orderInfo, callback).execute();
    }

    /**
     * Keeps the activity, order and callback for a single payment; doInBackground runs on a worker
     * thread and onPostExecute on the UI thread.
     */
    private class AliPayTask extends AsyncTask<Void, Void, String> {

        private Activity activity;
        private String orderInfo;
        private PayCallback callback;

        public AliPayTask(Activity activity, String orderInfo, PayCallback callback) {
            this.activity = activity;
            this.orderInfo = orderInfo;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderInfo", orderInfo);
            LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("ali_pay", map);
            PayTask alipay = new PayTask(activity);
            // pay blocks until Alipay returns, which is why it runs in doInBackground and not on
            // the UI thread.
            return alipay.pay(orderInfo, true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // In this branch the caller's callback is never invoked; the user only sees a
                // toast.
                if (result.equals(noExistResult)) {
                    Map<String, Object> error = new HashMap<>();
                    error.put("reason_msg", "支付宝支付失败，没有找到支付宝客户端");
                    Analytics.trackWithMap("dev_payment_fail", error);
                    ToastUtil.showResource(R.string.maka_no_ali_client);

                    HashMap<String, String> payMap = new HashMap<>();
                    payMap.put("reason_msg", "支付宝支付失败，没有找到支付宝客户端");
                    payMap.put("pay_result", "fail");
                    LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("ali_pay_result", payMap);

                } else {
                    // TextUtils.equals is null-safe, so a result without a parsable status falls
                    // through to the failure branch.
                    PayResult payResult = new PayResult(result);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // For example, a resultStatus of "9000" logs pay_result "success" and calls
                    // onPaySuccess.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        HashMap<String, String> map = new HashMap<>();
                        map.put("reason_msg", "支付宝支付成功," + result);
                        map.put("pay_result", "success");
                        LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("ali_pay_result", map);
                        callback.onPaySuccess();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //支付结果待确认
                        ToastUtil.showResourceNow(R.string.maka_pay_ensure);
                        // Code 8000 logs pay_result "success" but calls neither callback method,
                        // so the caller gets no notification.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("reason_msg", "支付宝支付结果待确认,error=" + result);
                        map.put("pay_result", "success");
                        LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("ali_pay_result", map);
                    } else {
                        new StringBuilder().append("--error code->").append(resultStatus);
                        Map<String, Object> error = new HashMap<>();
                        error.put("reason_msg", "支付宝支付失败，error = " + result);
                        // For example, "6001" first posts PayParams(1) on the RxBus and then, like
                        // every other unmatched code, shows the failure toast and calls
                        // onPayError.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            //支付取消时通过RxBus发消息
                            RxBus.Companion.getInstance().post(new PayParams(1));
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("reason_msg", "支付宝支付失败，包括用户主动取消支付，或者系统返回的错误." + "error=" + result);
                        map.put("pay_result", "fail");
                        LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("ali_pay_result", map);
                        ToastUtil.showResourceNow(R.string.maka_pay_fail);
                        callback.onPayError(MakaApplicationLike.getAppContext().getString(R.string.maka_pay_fail));
                    }
                }
            } else {
                // A null result counts as a failure: it is tracked, logged and reported through
                // onPayError.
                Map<String, Object> error = new HashMap<>();
                error.put("reason_msg", "支付宝支付失败，error = null");
                Analytics.trackWithMap("dev_payment_fail", error);

                HashMap<String, String> payMap = new HashMap<>();
                payMap.put("reason_msg", "支付宝支付失败,原因null");
                payMap.put("pay_result", "fail");
                LogManager.getInstance(MakaApplicationLike.getAppContext()).saveEvent("weixin_pay_result", payMap);

                callback.onPayError(MakaApplicationLike.getAppContext().getString(R.string.maka_pay_fail));
                ToastUtil.showResourceNow(R.string.maka_pay_fail);
            }
        }
    }

}
