// Stand-in for Aliyun number auth's TokenRet: a result read from the JSON the listener receives.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String vendorName;
    private String code;
    private String msg;
    private String requestId;
    private String token;

    /** Null when the text is not a JSON object. */
    public static TokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.vendorName = o.optString("vendorName");
            ret.code = o.optString("code");
            ret.msg = o.optString("msg");
            ret.requestId = o.optString("requestId");
            ret.token = o.optString("token");
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
