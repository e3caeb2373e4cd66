/*
 * Describes one font from the server: Gson maps several alternate JSON key spellings onto each
 * field, and the object also holds local state such as download progress, the selected risk-option
 * indices and a progress listener. Identity rests on the font id alone, since equals and hashCode
 * both use mFontIdNo, so two instances with the same id compare equal whatever their other fields
 * hold. The price getters read the first entry of the personal or enterprise RiskOptions list.
 * setDownloadProgress stores the progress and then pushes it to the listener. Font and the nested
 * RiskOptions are Parcelable, each writing and reading its fields in the same order.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Font implements Parcelable {
    @SerializedName(value = "style")
    private String mStyle;
    /**
     * Gson accepts "fontName", "font_name" or "name" for the display name.
     */
    @SerializedName(value = "fontName", alternate = {"font_name", "name"})
    private String mName;
    /**
     * The link comes from the "fileName" or "file_name" key.
     */
    @SerializedName(value = "fileName", alternate = "file_name")
    private String mLink;
    /**
     * The only field used by equals and hashCode. Gson fills it from "fontIdNo", "font_id_no" or
     * "value".
     */
    @SerializedName(value = "fontIdNo", alternate = {"font_id_no", "value"})
    private String mFontIdNo;
    private boolean isPersonalUse;
    @SerializedName(value = "previewImg", alternate = "preview_img")
    private String mPreviewImg;
    /**
     * Filled from "isOwn", "is_own" or "own" and kept as an int rather than a boolean.
     */
    @SerializedName(value = "isOwn", alternate = {"is_own", "own"})
    private int own;

    @SerializedName(value = "status")
    private int mStatus;
    @SerializedName(value = "personal_authorize")
    private String mPersonalAuthorize;
    @SerializedName(value = "enterprise_authorize")
    private String mEnterpriseAuthorize;
    @SerializedName(value = "personal_risk")
    private boolean mPersonalRisk;
    @SerializedName(value = "enterprise_risk")
    private boolean mEnterpriseRisk;
    /**
     * Together with the enterprise flag below, this decides the result of getEnableLease.
     */
    @SerializedName(value = "personal_risk_enable_lease")
    private boolean personalRiskEnableLease;
    @SerializedName(value = "enterprise_risk_enable_lease")
    private boolean enterpriseRiskEnableLease;

    private String source;
    @SerializedName("preview_text_url")
    private String previewTextUrl;
    @SerializedName("copyright_type")
    private String copyrightType;
    /**
     * Only the first entry of each options list is used for pricing, by getPersonPrice and
     * getEnterprisePrice.
     */
    @SerializedName("personal_risk_options")
    private List<RiskOptions> personalRiskOptions;
    @SerializedName("enterprise_risk_options")
    private List<RiskOptions> enterpriseRiskOptions;
    /**
     * Set through setDownloadProgress, which also notifies the listener. The value is written to
     * the parcel.
     */
    private float mDownloadProgress;
    /**
     * Not written to the parcel, so a Font rebuilt from a parcel has no listener until one is set
     * again.
     */
    private OnDownloadProgressListener mOnDownloadProgressListener;
    @SerializedName(value = "copyright_type_alias")
    private String copyRightTypeAlias;

    /**
     * The default of 0 points at the first option, the same entry the price getters read.
     */
    private int selectedEnterpriseRiskOption = 0;//选中的企业服务

    private int selectedPersonalRiskOption = 0;//选中的个人服务


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Font))
            return false;
        return TextUtils.equals(((Font) o).getFontIdNo(), getFontIdNo());
    }

    public String getCopyRightTypeAlias() {
        return copyRightTypeAlias;
    }

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    public int getEnableLease() {
        // Collapses the two lease flags into 1 or 0. For example, personal true and enterprise
        // false gives 1, and only both false gives 0.
        if (enterpriseRiskEnableLease || personalRiskEnableLease) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getEnterpriseAuthorize() {
        return mEnterpriseAuthorize;
    }

    public double getEnterprisePrice() {
        // Widens the first enterprise option's int price to a double. A null or empty list gives
        // 0, and the selected enterprise index is not consulted.
        if (enterpriseRiskOptions != null && enterpriseRiskOptions.size() > 0) {
            return this.enterpriseRiskOptions.get(0).price;
        } else {
            return 0;
        }
    }

    public List<RiskOptions> getEnterpriseRiskOptions() {
        return enterpriseRiskOptions;
    }

    public String getFontIdNo() {
        return mFontIdNo;
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public OnDownloadProgressListener getOnDownloadProgressListener() {
        return mOnDownloadProgressListener;
    }

    public int getOwn() {
        return own;
    }

    public double getPersonPrice() {
        // Same rule as getEnterprisePrice, applied to the personal options: the first entry's
        // price, or 0 when there are none.
        if (personalRiskOptions != null && personalRiskOptions.size() > 0) {
            return this.personalRiskOptions.get(0).price;
        } else {
            return 0;
        }
    }

    public List<RiskOptions> getPersonalRiskOptions() {
        return personalRiskOptions;
    }

    public String getPreviewImg() {
        return mPreviewImg;
    }

    public int getSelectedEnterpriseRiskOption() {
        return selectedEnterpriseRiskOption;
    }

    public int getSelectedPersonalRiskOption() {
        return selectedPersonalRiskOption;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStyle() {
        return mStyle;
    }

    @Override
    public int hashCode() {
        if (mFontIdNo == null)
            return 0;
        return mFontIdNo.hashCode();
    }

    public boolean isEnterpriseRisk() {
        return mEnterpriseRisk;
    }

    public boolean isEnterpriseRiskEnableLease() {
        return enterpriseRiskEnableLease;
    }

    public boolean isPersonalRisk() {
        return mPersonalRisk;
    }

    public boolean isPersonalRiskEnableLease() {
        return personalRiskEnableLease;
    }

    public boolean isPersonalUse() {
        return isPersonalUse;
    }

    public void setDownloadProgress(float downloadProgress) {
        // Stores the value first, then calls the listener on the caller's thread with this font.
        // Without a listener the call only stores the value.
        mDownloadProgress = downloadProgress;
        if (mOnDownloadProgressListener != null) {
            mOnDownloadProgressListener.onDownloadProgress(this, downloadProgress);
        }
    }

    public void setEnterpriseRiskOptions(List<RiskOptions> enterpriseRiskOptions) {
        this.enterpriseRiskOptions = enterpriseRiskOptions;
    }

    public void setFontIdNo(String fontIdNo) {
        mFontIdNo = fontIdNo;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        mOnDownloadProgressListener = onDownloadProgressListener;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public void setPersonalRiskOptions(List<RiskOptions> personalRiskOptions) {
        this.personalRiskOptions = personalRiskOptions;
    }

    public void setPersonalUse(boolean personalUse) {
        isPersonalUse = personalUse;
    }

    public void setSelectedEnterpriseRiskOption(int selectedEnterpriseRiskOption) {
        this.selectedEnterpriseRiskOption = selectedEnterpriseRiskOption;
    }

    public void setSelectedPersonalRiskOption(int selectedPersonalRiskOption) {
        this.selectedPersonalRiskOption = selectedPersonalRiskOption;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    @Override
    public String toString() {
        // Shows only the style, name and link, not the id or the prices.
        return "Font{" + "mStyle='" + mStyle + '\'' + ", mName='" + mName + '\'' + ", mLink='"
                + mLink + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStyle);
        dest.writeString(this.mName);
        dest.writeString(this.mLink);
        dest.writeString(this.mFontIdNo);
        dest.writeByte(this.isPersonalUse ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPreviewImg);
        dest.writeInt(this.own);
        dest.writeString(this.mPersonalAuthorize);
        dest.writeString(this.mEnterpriseAuthorize);
        dest.writeByte(this.mPersonalRisk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mEnterpriseRisk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.personalRiskEnableLease ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enterpriseRiskEnableLease ? (byte) 1 : (byte) 0);
        dest.writeString(this.source);
        dest.writeString(this.previewTextUrl);
        dest.writeString(this.copyrightType);
        // writeList writes each RiskOptions as a Parcelable value, so the reading side needs the
        // RiskOptions class loader to find its CREATOR.
        dest.writeList(this.personalRiskOptions);
        dest.writeList(this.enterpriseRiskOptions);
        dest.writeFloat(this.mDownloadProgress);
        dest.writeInt(this.mStatus);
        dest.writeString(this.copyRightTypeAlias);
    }

    /**
     * No-argument constructor for Gson and for callers that fill fields through setters.
     */
    public Font() {
    }

    /**
     * Mirrors writeToParcel field for field. Changing the order in only one of the two methods
     * misaligns every value after the change.
     */
    protected Font(Parcel in) {
        this.mStyle = in.readString();
        this.mName = in.readString();
        this.mLink = in.readString();
        this.mFontIdNo = in.readString();
        this.isPersonalUse = in.readByte() != 0;
        this.mPreviewImg = in.readString();
        this.own = in.readInt();
        this.mPersonalAuthorize = in.readString();
        this.mEnterpriseAuthorize = in.readString();
        this.mPersonalRisk = in.readByte() != 0;
        this.mEnterpriseRisk = in.readByte() != 0;
        this.personalRiskEnableLease = in.readByte() != 0;
        this.enterpriseRiskEnableLease = in.readByte() != 0;
        this.source = in.readString();
        this.previewTextUrl = in.readString();
        this.copyrightType = in.readString();
        // The list is created before readList fills it. A list that was null when written comes
        // back as an empty list, and the price getters return 0 in both cases.
        this.personalRiskOptions = new ArrayList<RiskOptions>();
        in.readList(this.personalRiskOptions, RiskOptions.class.getClassLoader());
        this.enterpriseRiskOptions = new ArrayList<RiskOptions>();
        in.readList(this.enterpriseRiskOptions, RiskOptions.class.getClassLoader());
        this.mDownloadProgress = in.readFloat();
        this.mStatus = in.readInt();
        this.copyRightTypeAlias = in.readString();
    }

    public static final Parcelable.Creator<Font> CREATOR = new Parcelable.Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel source) {
            return new Font(source);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };


    /**
     * One purchasable option attached to a font, with an int price that Font widens to a double.
     * It is Parcelable so that it can travel inside the Font parcel lists.
     */
    public static class RiskOptions implements Parcelable {

        private int id;
        private String name;
        private String type;
        private int price;
        private String description;
        /**
         * A per-option flag, separate from the selected index that Font keeps for each list.
         */
        private boolean select;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeInt(this.price);
            dest.writeString(this.description);
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the fields back in writeToParcel order; a nonzero byte restores select as true.
         */
        protected RiskOptions(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readString();
            this.price = in.readInt();
            this.description = in.readString();
            this.select = in.readByte() != 0;
        }

        public static final Parcelable.Creator<RiskOptions> CREATOR = new Parcelable.Creator<RiskOptions>() {
            @Override
            public RiskOptions createFromParcel(Parcel source) {
                return new RiskOptions(source);
            }

            @Override
            public RiskOptions[] newArray(int size) {
                return new RiskOptions[size];
            }
        };
    }

    /**
     * Called by setDownloadProgress with the font and the exact progress value passed to it.
     */
    public interface OnDownloadProgressListener {
        void onDownloadProgress(Font font, float progress);
    }
}
