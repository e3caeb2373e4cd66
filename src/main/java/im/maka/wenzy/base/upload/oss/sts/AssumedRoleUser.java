/*
 * Gson model for the assumed role user in an STS token, mapping the JSON keys Arn and
 * AssumedRoleId onto two string fields with plain getters and setters.
 */
package im.maka.wenzy.base.upload.oss.sts;

import com.google.gson.annotations.SerializedName;

public class AssumedRoleUser {

    @SerializedName("Arn")
    private String mArn;
    @SerializedName("AssumedRoleId")
    private String mAssumedRoleId;

    public String getArn() {
        return mArn;
    }

    public String getAssumedRoleId() {
        return mAssumedRoleId;
    }

    public void setArn(String Arn) {
        mArn = Arn;
    }

    public void setAssumedRoleId(String AssumedRoleId) {
        mAssumedRoleId = AssumedRoleId;
    }

}
