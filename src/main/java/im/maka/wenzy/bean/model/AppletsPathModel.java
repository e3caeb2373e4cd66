/*
 * Holds three strings, page path, url and type, filled by Gson from the annotated JSON keys and
 * also passed between components as a Parcelable. writeToParcel writes the fields in the order
 * path, url, type, and the Parcel constructor reads them back in that same order, so the two must
 * change together. CREATOR rebuilds instances through that constructor.
 */
package im.maka.wenzy.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppletsPathModel implements Parcelable{

    /**
     * pagepath : path
     * type : web
     */

    @SerializedName("pagepath")
    private String mPagePath;
    /**
     * The url key is mapped as well, although the sample in the comment above shows only pagepath
     * and type.
     */
    @SerializedName("url")
    private String mUrl;
    @SerializedName("type")
    private String mType;

    public AppletsPathModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a Parcel has no field names, so a mismatch
     * would silently swap values, for example putting the url into the page path.
     */
    protected AppletsPathModel(Parcel in) {
        mPagePath = in.readString();
        mUrl = in.readString();
        mType = in.readString();
    }

    public String getPagePath() {
        return mPagePath;
    }

    public void setPagePath(String pagePath) {
        mPagePath = pagePath;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "page path = " + mPagePath +", url = " + mUrl+", type = " + mType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPagePath);
        dest.writeString(mUrl);
        dest.writeString(mType);
    }

    public static final Creator<AppletsPathModel> CREATOR = new Creator<AppletsPathModel>() {
        @Override
        public AppletsPathModel createFromParcel(Parcel in) {
            return new AppletsPathModel(in);
        }

        @Override
        public AppletsPathModel[] newArray(int size) {
            return new AppletsPathModel[size];
        }
    };
}
