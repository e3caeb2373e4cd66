/*
 * Gson model for the temporary credentials inside an STS token: an access key id and secret, a
 * security token and an expiration, each bound by @SerializedName to its capitalized JSON key.
 */
package im.maka.wenzy.base.upload.oss.sts;

import com.google.gson.annotations.SerializedName;

public class CredentialsModel {

    @SerializedName("AccessKeyId")
    private String mAccessKeyId;
    @SerializedName("AccessKeySecret")
    private String mAccessKeySecret;
    /**
     * The expiration is stored as the raw JSON string; nothing here parses or compares it.
     */
    @SerializedName("Expiration")
    private String mExpiration;
    @SerializedName("SecurityToken")
    private String mSecurityToken;

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setAccessKeyId(String AccessKeyId) {
        mAccessKeyId = AccessKeyId;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        mAccessKeySecret = AccessKeySecret;
    }

    public void setExpiration(String Expiration) {
        mExpiration = Expiration;
    }

    public void setSecurityToken(String SecurityToken) {
        mSecurityToken = SecurityToken;
    }

}
