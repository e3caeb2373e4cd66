/*
 * Gson-mapped response for a payment order: the outer fields take the app id, app url, return code
 * and message, merchant id, nonce, trade type, prepay id and signature from the annotated JSON
 * keys. A nested prepay object carries its own app id, partner id, package, prepay id, nonce
 * string, timestamp and signature. All members are plain getters and setters with no checks.
 */
package im.maka.wenzy.bean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeChatModel implements Serializable{

    @SerializedName("appid")
    private String mAppId;

    @SerializedName("app_url")
    private String mAppUrl;

    /**
     * return_code and return_msg are stored as raw strings; nothing here interprets them.
     */
    @SerializedName("return_code")
    private String mCode;

    @SerializedName("return_msg")
    private String mMsg;

    @SerializedName("mch_id")
    private String mMchId;

    @SerializedName("nonce_str")
    private String mNonce;

    @SerializedName("trade_type")
    private String mTradeType;

    /**
     * This top-level prepay_id is separate from the prepayid inside the prepay object, and both
     * are kept.
     */
    @SerializedName("prepay_id")
    private String mPrepayId;

    /**
     * Gson builds a PrepayBean from the prepay JSON object and leaves this null when the key is
     * absent.
     */
    @SerializedName("prepay")
    private PrepayBean mPrepay;

    @SerializedName("sign")
    private String mSign;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getMchId() {
        return mMchId;
    }

    public void setMchId(String mchId) {
        mMchId = mchId;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public PrepayBean getPrepay() {
        return mPrepay;
    }

    public void setPrepay(PrepayBean prepay) {
        mPrepay = prepay;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    /**
     * Declared static, so it can be created without an enclosing WeChatModel instance.
     */
    public static class PrepayBean{

        @SerializedName("appid")
        private String mAppId;

        @SerializedName("partnerid")
        private String mPartnerId;

        /**
         * The JSON key package is a Java keyword, hence the mPackage field name and the aPackage
         * setter parameter.
         */
        @SerializedName("package")
        private String mPackage;

        @SerializedName("prepayid")
        private String mPrepayId;

        @SerializedName("noncestr")
        private String mNonce;

        /**
         * The timestamp is kept exactly as the string received and is never parsed.
         */
        @SerializedName("timestamp")
        private String mTimestamp;

        @SerializedName("sign")
        private String mSign;

        public String getAppId() {
            return mAppId;
        }

        public void setAppId(String appId) {
            mAppId = appId;
        }

        public String getPartnerId() {
            return mPartnerId;
        }

        /**
         * Setter names follow the lowercase JSON keys, such as partnerid, prepayid and noncestr,
         * while the getters use camel case; Gson sets the fields directly by reflection and calls
         * neither.
         */
        public void setPartnerid(String partnerid) {
            mPartnerId = partnerid;
        }

        public String getPackage() {
            return mPackage;
        }

        public void setPackage(String aPackage) {
            mPackage = aPackage;
        }

        public String getPrepayId() {
            return mPrepayId;
        }

        public void setPrepayid(String prepayid) {
            mPrepayId = prepayid;
        }

        public String getNonce() {
            return mNonce;
        }

        public void setNoncestr(String noncestr) {
            mNonce = noncestr;
        }

        public String getTimestamp() {
            return mTimestamp;
        }

        public void setTimestamp(String timestamp) {
            mTimestamp = timestamp;
        }

        public String getSign() {
            return mSign;
        }

        public void setSign(String sign) {
            mSign = sign;
        }
    }
}
