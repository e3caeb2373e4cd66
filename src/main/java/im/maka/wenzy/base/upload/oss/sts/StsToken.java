/*
 * Gson model for an STS token response: the assumed role user, the temporary credentials and the
 * request id, mapped from the JSON keys AssumedRoleUser, Credentials and RequestId.
 */
package im.maka.wenzy.base.upload.oss.sts;

import com.google.gson.annotations.SerializedName;

public class StsToken {

    @SerializedName("AssumedRoleUser")
    private AssumedRoleUser mAssumedRoleUser;
    @SerializedName("Credentials")
    private CredentialsModel mCredentials;
    @SerializedName("RequestId")
    private String mRequestId;

    public AssumedRoleUser getAssumedRoleUser() {
        return mAssumedRoleUser;
    }

    /**
     * Callers reach the access keys and the security token through this nested model.
     */
    public CredentialsModel getCredentials() {
        return mCredentials;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setAssumedRoleUser(AssumedRoleUser AssumedRoleUser) {
        mAssumedRoleUser = AssumedRoleUser;
    }

    public void setCredentials(CredentialsModel Credentials) {
        mCredentials = Credentials;
    }

    public void setRequestId(String RequestId) {
        mRequestId = RequestId;
    }

}
