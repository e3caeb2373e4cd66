/*
 * Holds one designer's profile, filled by Gson from the JSON keys named in the @SerializedName
 * annotations and passed between Android components as a Parcelable. writeToParcel writes all
 * nineteen fields in a fixed order. The Parcel constructor reads them back in that same order, and
 * CREATOR uses that constructor to rebuild an instance on the receiving side. Apart from that, the
 * class is plain getters and setters with no checks and no state shared with other objects.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DesignerInfo implements Parcelable {

    /**
     * Gson fills this from either "designer_id" or "id", so both response shapes map onto the same
     * field.
     */
    @SerializedName(value = "designer_id", alternate = "id")
    private String id;

    @SerializedName("thumb")
    private String mThumb;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("province")
    private String mProvince;

    @SerializedName("city")
    private String mCity;

    @SerializedName("tel")
    private String mTel;

    /**
     * Read as a JSON number and carried through the parcel as a double, so fractional balances
     * survive the round trip.
     */
    @SerializedName("designer_balance")
    private double mDesignerBalance;

    @SerializedName("uid")
    private String mUid;

    /**
     * The JSON key is "share_uri" even though the field and its accessors say Url.
     */
    @SerializedName("share_uri")
    private String mShareUrl;
    /**
     * Both flags travel through the parcel as a single byte, 1 for true and 0 for false.
     */
    @SerializedName("login_by_password")
    private boolean mLoginByPassword;

    @SerializedName("isFavourite")
    private boolean mFavourite;

    /**
     * This and the five counts below stay at 0 when their keys are missing from the JSON.
     */
    @SerializedName("total")
    private int mTotal;
    @SerializedName("maka")
    private int mMakaNum;
    @SerializedName("video")
    private int mVideoNum;
    @SerializedName("poster")
    private int mPosterNum;
    @SerializedName("dianshangsucai")
    private int mCommerceNum;
    @SerializedName("weixinsucai")
    private int mWeXinNum;

    /**
     * Required by Parcelable. createFromParcel hands the parcel to the protected constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DesignerInfo> CREATOR = new Creator<DesignerInfo>() {
        @Override
        public DesignerInfo[] newArray(int size) {
            return new DesignerInfo[size];
        }

        @Override
        public DesignerInfo createFromParcel(Parcel source) {
            return new DesignerInfo(source);
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value shifts into the wrong
     * field.
     */
    protected DesignerInfo(Parcel in) {
        id = in.readString();
        mThumb = in.readString();
        mNickname = in.readString();
        mDescription = in.readString();
        mRealName = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mTel = in.readString();
        mDesignerBalance = in.readDouble();
        mUid = in.readString();
        mShareUrl = in.readString();
        // Any nonzero byte counts as true, which decodes the 1 or 0 written by writeToParcel.
        mLoginByPassword = in.readByte() != 0;
        mFavourite = in.readByte() != 0;
        mTotal = in.readInt();
        mMakaNum = in.readInt();
        mVideoNum = in.readInt();
        mPosterNum = in.readInt();
        mCommerceNum = in.readInt();
        mWeXinNum = in.readInt();
    }

    public String getCity() {
        return mCity;
    }

    public int getCommerceNum() {
        return mCommerceNum;
    }

    public String getDescription() {
        return mDescription;
    }

    public double getDesignerBalance() {
        return mDesignerBalance;
    }

    public String getId() {
        return id;
    }

    public int getMakaNum() {
        return mMakaNum;
    }

    public String getNickname() {
        return mNickname;
    }

    public int getPosterNum() {
        return mPosterNum;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getTel() {
        return mTel;
    }

    public String getThumb() {
        return mThumb;
    }

    public int getTotal() {
        return mTotal;
    }

    public String getUid() {
        return mUid;
    }

    public int getVideoNum() {
        return mVideoNum;
    }

    public int getWeXinNum() {
        return mWeXinNum;
    }

    public boolean isFavourite() {
        return mFavourite;
    }

    public boolean isLoginByPassword() {
        return mLoginByPassword;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCommerceNum(int commerceNum) {
        mCommerceNum = commerceNum;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDesignerBalance(double designer_balance) {
        mDesignerBalance = designer_balance;
    }

    public void setFavourite(boolean favourite) {
        mFavourite = favourite;
    }

    public void setId(String designerId) {
        this.id = designerId;
    }

    public void setLoginByPassword(boolean login_by_password) {
        mLoginByPassword = login_by_password;
    }

    public void setMakaNum(int makaNum) {
        mMakaNum = makaNum;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setPosterNum(int posterNum) {
        mPosterNum = posterNum;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setRealName(String real_name) {
        mRealName = real_name;
    }

    public void setShareUrl(String share_uri) {
        mShareUrl = share_uri;
    }

    public void setTel(String tel) {
        mTel = tel;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setVideoNum(int videoNum) {
        mVideoNum = videoNum;
    }

    public void setWeXinNum(int weXinNum) {
        mWeXinNum = weXinNum;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(mThumb);
        parcel.writeString(mNickname);
        parcel.writeString(mDescription);
        parcel.writeString(mRealName);
        parcel.writeString(mProvince);
        parcel.writeString(mCity);
        parcel.writeString(mTel);
        parcel.writeDouble(mDesignerBalance);
        parcel.writeString(mUid);
        parcel.writeString(mShareUrl);
        // Booleans are written as one byte, 1 or 0, and the constructor reverses this with its !=
        // 0 check.
        parcel.writeByte(mLoginByPassword ? (byte) 1 : 0);
        parcel.writeByte(mFavourite ? (byte) 1 : 0);
        parcel.writeInt(mTotal);
        parcel.writeInt(mMakaNum);
        parcel.writeInt(mVideoNum);
        parcel.writeInt(mPosterNum);
        parcel.writeInt(mCommerceNum);
        parcel.writeInt(mWeXinNum);
    }
}
