/*
 * Holds one user project or template as decoded from server JSON by Gson, and carries it between
 * Android components as a Parcelable. Gson fills fields through their @SerializedName keys and
 * alternates, while the parcel constructor and writeToParcel copy most fields in one fixed order
 * that both sides must share. Several getters derive values instead of returning the raw field:
 * thumbnails fall back to each other, and type and secondary category fill each other in. Share
 * links are chosen per platform. Static mappers convert between type strings, second-category id
 * strings, category ids and numeric spec codes.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.base.gson.OnlineStatusTypeAdapter;
import com.common.base.gson.VipTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Two separate paths fill an instance: Gson reflection, which uses the no-arg constructor and the
 * field annotations, and Parcel, which uses the protected constructor and ignores the annotations.
 * A field added here has to be wired into each path that should carry it.
 */
public class MyProjectModel implements Parcelable {

    /**
     * Gson reads this from either "id" or "works_id". If a JSON object has both keys, the one that
     * comes later in the object wins.
     */
    @SerializedName(alternate = "works_id", value = "id")
    private String workId;
    @SerializedName("uid")
    private String mUid;
    @SerializedName("folder_id")
    private String folderId;
    @SerializedName("title")
    private String title;
    @SerializedName("audit_status")
    private String mAuditStatus;
    @SerializedName("content")
    private String mDescription;
    /**
     * Paired with mFirstImage: getThumb falls back to mFirstImage, and getFirstImage falls back to
     * this field.
     */
    @SerializedName("thumb")
    private String mThumb; //厚图
    @SerializedName(alternate = "function_id", value = "functionId")
    private String mFunctionId;
    @SerializedName(alternate = "industry_id", value = "industryId")
    private String mIndustryId;
    @SerializedName("updateTime")
    private String mUpdateTime;
    @SerializedName("functionTag")
    private String mFunctionTag;
    @SerializedName("editor_version")
    private String mEditorVersion;
    @SerializedName("industryTag")
    private String mIndustryTag;
    @SerializedName("QRcodeImg")
    private String mQRcodeImg;
    @SerializedName(alternate = "first_img", value = "firstImg")
    private String mFirstImage; // 薄图
    @SerializedName("template_id")
    private String templateId;
    private String mMusicJson;
    @SerializedName("category_id")
    private String mCategoryId;
    /**
     * Also unannotated, so its JSON key is the field name itself.
     */
    private String store_category_id; //微页面的所属分组
    @SerializedName("promote")
    private int mPromote;
    @SerializedName("form_num")
    private String formNum;

    @SerializedName("view_num")
    private String viewNum;

    @SerializedName("red")
    private String red;

    @SerializedName(alternate = "p_version", value = "version")
    private int mVersion;
    /**
     * Because the field is transient, Gson with default settings skips it, so the annotations here
     * do not take effect. Its value comes from setIsOnline or from a parcel, which does carry it
     * as a byte.
     */
    @JsonAdapter(OnlineStatusTypeAdapter.class)
    @SerializedName("status")
    private transient boolean isOnline;
    @SerializedName("json_url")
    private String mJsonUrl;

    /**
     * Accepts "viewer_url", "url" or "viewerUrl" from JSON. It is also the fallback that
     * getShareLinkUrl returns when no shareLinkUrl object was supplied.
     */
    @SerializedName(alternate = {"url", "viewerUrl"}, value = "viewer_url")
    private String viewerUrl;

    /**
     * The page size is stored as plain ints. When the key is missing, Gson leaves it at 0.
     */
    @SerializedName("page_width")
    private int mPageWidth;
    @SerializedName("page_height")
    private int mPageHeight;
    //new_video，video,maka,poster
    @SerializedName(alternate = "event_type", value = "type")
    private String mType;

    @SerializedName("enable_lease")
    private String mEnableLease;
    /**
     * Gson decodes this boolean through VipTypeAdapter rather than its built-in boolean handling.
     */
    @JsonAdapter(VipTypeAdapter.class)
    @SerializedName("corner")
    private boolean isVipFree;

    @SerializedName("is_buyed_template")
    private String mTemplateBought;

    @SerializedName("duration")
    private String mDuration;//视频的时长

    @SerializedName("video_url")
    private String mVideoUrl; //视频的地址

    @SerializedName("show_ad")
    private boolean mShowAd;//0:不展示，1:展示

    /**
     * Paired with mType: each getter derives its value from the other when its own field is empty,
     * as traced at getSecondaryCategoryId and getType.
     */
    @SerializedName("secondary_category")
    private String secondaryCategoryId;

    @SerializedName("update_device")
    private String mUpdateDevice;

    /**
     * Kept as the raw string from JSON. getSpec parses it to an int and yields 0 when parsing
     * fails, and isHideLogo relies on that value.
     */
    @SerializedName("spec_id")
    private String mSpec;

    @SerializedName("specName")
    private String mSpecName;

    /**
     * Stored as a string and read through getSize, which returns 0 for null or non-numeric text.
     * mSizeId below follows the same rule through getSizeId.
     */
    @SerializedName("size")
    private String mSize;

    @SerializedName("size_id")
    private String mSizeId;

    private String showImageUrl;

    private String dataReportUrl;

    private boolean isNewGuide;

    // 作品设计的背景pdata
    private String mPdata;
    private String e_version;

    private String app;

    private String shareType;//分享类型

    private String template_category;//配置分享文案的模板分类

    /**
     * Accepts "enable_edit" or "enableEdit". Gson builds the object through the no-arg
     * constructor, so -1 stays when neither key is present. It travels through the parcel as an
     * int.
     */
    @SerializedName(alternate = "enableEdit", value = "enable_edit")
    private int enable_edit = -1; //是否支持二次编辑，默认 -1

    /**
     * Read by isEditable, where null, empty or "1" all count as editable.
     */
    private String supportEdit; //是否支持二次编辑

    private String notSupportCopywriting; //不可二次编辑的提示文案

    private String mMusicName;//音乐名称
    private String mMusicUrl;//音乐url
    private String mMusicType;//音乐类型
    private String mMusicReportData;//音乐数据上报信息

    /**
     * Only consulted by isHideLogo when the spec maps to something other than a poster. For poster
     * specs, enablePosterLogo decides instead.
     */
    private boolean mHideLogo;


    /**
     * These values are the type strings that getType, getEditTypeFromSpec and the static mappers
     * return or accept.
     */
    public static final String TYPE_MAKA = "maka"; // 微场景
    public static final String TYPE_POSTER = "poster"; // 海报
    public static final String TYPE_VIDEO = "video"; // 旧视频
    public static final String TYPE_NEW_VIDEO = "new_video"; // 新视频

    /**
     * Parcelled with writeStringList and restored with createStringArrayList, which rebuilds it as
     * a new ArrayList.
     */
    private ArrayList<String> mCaptures; // 视频图片列表
    // 码率
    private int mBitRate;

    /**
     * isHideLogo treats only the exact string "1" as hiding the logo for poster specs. Null or any
     * other value keeps the logo.
     */
    @SerializedName("enable_poster_logo")
    private String enablePosterLogo;

    @SerializedName("barrage_hint")
    private String mBarrageHint;
    /**
     * 是否支持弹幕
     */
    private boolean isUseBarrage;
    /**
     * 是否可以发送
     */
    private boolean canUserSend;

    /**
     * Crosses the parcel through writeParcelable and readParcelable with MyProjectAlias's class
     * loader.
     */
    @SerializedName("alias")
    private MyProjectAlias alias;

    public MyProjectAlias getAlias() {
        return alias;
    }


    /**
     * Stores the spec in its string form, so getSpec parses it back. For example, updateSpec(3001)
     * makes getSpec return 3001 and getEditTypeFromSpec return "new_video".
     */
    public void updateSpec(int specID) {
        mSpec = String.valueOf(specID);
    }

    public boolean isUseBarrage() {
        return isUseBarrage;
    }

    public void setUseBarrage(boolean useBarrage) {
        isUseBarrage = useBarrage;
    }

    public String getBarrageHint() {
        return mBarrageHint;
    }


    public int getBitRate() {
        return mBitRate;
    }

    public void setBarrageHint(String barrageHint) {
        this.mBarrageHint = barrageHint;

    }

    public String getE_version() {
        return e_version;
    }

    public void setE_version(String e_version) {
        this.e_version = e_version;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }


    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setTemplateBought(String templateBought) {
        mTemplateBought = templateBought;
    }

    public String getTemplateBought() {
        return mTemplateBought;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public void setIsVipFree(boolean isVipFree) {
        this.isVipFree = isVipFree;
    }

    public String getEnableLease() {
        return mEnableLease;
    }

    public void setEnableLease(String enableLease) {
        mEnableLease = enableLease;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Maps null to "" so callers can compare the status without a null check. An empty string is
     * returned as is.
     */
    public String getAuditStatus() {
        return mAuditStatus == null ? "" : mAuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        mAuditStatus = auditStatus;
    }

    /**
     * Same null-to-empty rule as getAuditStatus.
     */
    public String getDescription() {
        return mDescription == null ? "" : mDescription;
    }

    /**
     * Prefers mThumb, then mFirstImage, and when both are null or empty returns mThumb as it
     * stands, which is null or "". Example: mThumb "" and mFirstImage "a.png" gives "a.png".
     */
    public String getThumb() {
        if (!TextUtils.isEmpty(mThumb)) {
            return mThumb;
        } else if (!TextUtils.isEmpty(mFirstImage)) {
            return mFirstImage;
        } else {
            return mThumb;
        }
    }

    public String getQRcodeImg() {
        return mQRcodeImg;
    }

    public String getPdata() {
        return mPdata;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public String getStore_category_id() {
        return store_category_id;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTemplate_category() {
        return template_category;
    }

    public int getEnable_edit() {
        return enable_edit;
    }

    public String getSupportEdit() {
        return supportEdit;
    }

    /**
     * The check is string based. Null, "" and "1" return true, while "0" or any other text returns
     * false. enable_edit is not consulted here.
     */
    public boolean isEditable() {
        return TextUtils.isEmpty(supportEdit) || "1".equals(supportEdit);
    }

    public String getNotSupportCopywriting() {
        return notSupportCopywriting;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public int getPromote() {
        return mPromote;
    }

    public String getDataReportUrl() {
        return dataReportUrl;
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    /**
     * When the field is null or empty, the id is derived from the raw mType field, not from
     * getType, so the two getters cannot recurse into each other. Example: secondaryCategoryId
     * null and mType "danye" gives "316". When mType is also null or unknown, the result is
     * SECOND_CATEGORY_ID_ALL.
     */
    public String getSecondaryCategoryId() {
        if (TextUtils.isEmpty(secondaryCategoryId)) {
            return type2SecondCategoryId(mType);
        }
        return secondaryCategoryId;
    }

    /**
     * When mType is null or empty, the type is derived from getSecondaryCategoryId. Example: mType
     * null and secondaryCategoryId "4" gives "poster". When both are empty, getSecondaryCategoryId
     * yields the combined ALL list, which matches no case, so the result is "maka".
     */
    public String getType() {
        if (TextUtils.isEmpty(mType)) {
            return secondCategoryId2Type(getSecondaryCategoryId());
        }
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUpdateDevice() {
        return mUpdateDevice;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, "", surrounding spaces or
     * non-digits, and the catch turns each of these into 0. A value of 0 therefore also stands for
     * a missing or bad size.
     */
    public int getSize() {
        int size = 0;
        try {
            size = Integer.parseInt(mSize);
        } catch (NumberFormatException ignore) {
        }
        return size;
    }

    /**
     * Same parse rule as getSize: null or non-numeric text yields 0.
     */
    public int getSizeId() {
        int sizeId = 0;
        try {
            sizeId = Integer.parseInt(mSizeId);
        } catch (NumberFormatException ignore) {
        }
        return sizeId;
    }

    /**
     * Same parse rule. A missing spec returns 0, which getEditTypeFromSpec maps to "poster".
     */
    public int getSpec() {
        int spec = 0;
        try {
            spec = Integer.parseInt(mSpec);
        } catch (NumberFormatException ignore) {
        }
        return spec;
    }

    public String getSpecName() {
        return mSpecName;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean isShowAd() {
        return mShowAd;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Maps null to "", like getDescription.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(String thumb) {
        this.mThumb = thumb;
    }

    public void setFirstImage(String image) {
        mFirstImage = image;
    }

    /**
     * This is the reverse fallback of getThumb. An empty mFirstImage returns mThumb, even when
     * mThumb is itself null or empty.
     */
    public String getFirstImage() {
        if (TextUtils.isEmpty(mFirstImage)) {
            return mThumb;
        }
        return mFirstImage;
    }

    public void setShowAd(boolean mShowAd) {
        this.mShowAd = mShowAd;
    }

    public void setJsonUrl(String jsonUrl) {
        this.mJsonUrl = jsonUrl;
    }

    public void setEditorVersion(String editorVersion) {
        this.mEditorVersion = editorVersion;
    }

    public void setIsOnline(boolean online) {
        this.isOnline = online;
    }

    public void setQRcodeImg(String QRcodeImg) {
        mQRcodeImg = QRcodeImg;
    }

    public String getFunctionTag() {
        return mFunctionTag;
    }

    public void setFunctionTag(String mFunctionTag) {
        this.mFunctionTag = mFunctionTag;
    }

    public String getIndustryTag() {
        return mIndustryTag;
    }

    public void setIndustryTag(String mIndustryTag) {
        this.mIndustryTag = mIndustryTag;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(String mFunctionId) {
        this.mFunctionId = mFunctionId;
    }

    public String getIndustryId() {
        return mIndustryId;
    }

    public void setIndustryId(String mIndustryId) {
        this.mIndustryId = mIndustryId;
    }

    public void setmVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public String getFormNum() {
        return formNum;
    }

    public void setFormNum(String formNum) {
        this.formNum = formNum;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    public void setPageWidth(int mPageWidth) {
        this.mPageWidth = mPageWidth;
    }

    public void setPageHeight(int mPageHeight) {
        this.mPageHeight = mPageHeight;
    }

    public void setIsNewGuide(boolean newGuide) {
        isNewGuide = newGuide;
    }

    public void setPromote(int mPromote) {
        this.mPromote = mPromote;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setStore_category_id(String store_category_id) {
        this.store_category_id = store_category_id;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTemplate_category(String template_category) {
        this.template_category = template_category;
    }

    public void setEnable_edit(int enable_edit) {
        this.enable_edit = enable_edit;
    }

    public void setSupportEdit(String supportEdit) {
        this.supportEdit = supportEdit;
    }

    public void setNotSupportCopywriting(String notSupportCopywriting) {
        this.notSupportCopywriting = notSupportCopywriting;
    }

    public void setHideLogo(boolean hideLogo) {
        mHideLogo = hideLogo;
    }

    /**
     * The spec decides which flag applies. If getEditTypeFromSpec(getSpec()) is "poster", which
     * includes spec 0 from a missing or unparsable value, only enablePosterLogo equal to "1" hides
     * the logo. Every other spec uses mHideLogo as set by setHideLogo or the parcel.
     */
    public boolean isHideLogo() {
        // 海报由 enablePosterLogo 决定是否隐藏LOGO
        if ("poster".equals(getEditTypeFromSpec(getSpec()))) {
            return "1".equals(enablePosterLogo);
        }
        return mHideLogo;
    }

    public void setPdata(String pdata) {
        mPdata = pdata;
    }

    public void setDataReportUrl(String dataReportUrl) {
        this.dataReportUrl = dataReportUrl;
    }

    public void setMusicReportData(String reportData) {
        mMusicReportData = reportData;
    }

    public String getMusicReportData() {
        return mMusicReportData;
    }

    public void setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public void setMusicType(String music) {
        mMusicType = music;
    }

    public String getMusicType() {
        return mMusicType;
    }

    public void setMusicJson(String musicJson) {
        this.mMusicJson = musicJson;
    }

    public String getMusicJson() {
        return mMusicJson;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }

    public void setSecondaryCategoryId(String secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }

    public void setSpecName(String specName) {
        mSpecName = specName;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * datas is not written by writeToParcel, so a copy rebuilt from a parcel has it null.
     */
    @SuppressWarnings("WeakerAccess")
    public void setDatas(List<Datas> datas) {
        this.datas = datas;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public void setCaptures(ArrayList<String> mCaptures) {
        this.mCaptures = mCaptures;
    }

    public void setBitRate(int mBitRate) {
        this.mBitRate = mBitRate;
    }

    public void setEnablePosterLogo(String enablePosterLogo) {
        this.enablePosterLogo = enablePosterLogo;

    }

    public void setCanUserSend(boolean canUserSend) {
        this.canUserSend = canUserSend;
    }


    public boolean isCanUserSend() {
        return canUserSend;
    }

    private String icon_url;

    /**
     * Decoded as a list of the inner Datas class. Like icon_url, it is absent after a parcel round
     * trip.
     */
    @SerializedName("datas")
    private List<Datas> datas;

    public String getIcon_url() {
        return icon_url;
    }

    public String getEditorVersion() {
        return mEditorVersion;
    }

    public String getFolderId() {
        return folderId;
    }

    @SuppressWarnings("unused")
    public List<Datas> getDatas() {
        return datas;
    }

    public String getWorkId() {
        return workId;
    }

    public ArrayList<String> getCaptures() {
        return mCaptures;
    }

    public String getViewNum() {
        return viewNum;
    }

    public boolean isNewGuide() {
        return isNewGuide;
    }


    /**
     * Not written to the parcel. After a round trip the field is null, so getShareLinkUrl falls
     * back to viewerUrl.
     */
    @SerializedName("shareLinkUrl")
    private ShareLinkUrl shareLinkUrl;

    public void setShareLinkUrl(ShareLinkUrl shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    /**
     * A null shareLinkUrl returns viewerUrl for every platform. Otherwise the enum identity picks
     * one of five ShareLinkUrl getters, and any other platform, including null, gets getOther.
     * Example: SHARE_MEDIA.QZONE returns getQS().
     */
    public String getShareLinkUrl(SHARE_MEDIA platform) {
        if (shareLinkUrl == null) {
            //没有分享链接时使用 viewerUrl
            return viewerUrl;
        }

        if (platform == SHARE_MEDIA.WEIXIN) { //微信
            return shareLinkUrl.getWF();
        }
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) { //朋友圈
            return shareLinkUrl.getWT();
        }
        if (platform == SHARE_MEDIA.QQ) { //QQ
            return shareLinkUrl.getQF();
        }
        if (platform == SHARE_MEDIA.QZONE) { //QQ空间
            return shareLinkUrl.getQS();
        }
        if (platform == SHARE_MEDIA.SINA) { //新浪微博
            return shareLinkUrl.getWB();
        }

        // Reached for any platform not matched above.
        return shareLinkUrl.getOther();//其他
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    public String getJsonUrl() {
        return mJsonUrl;
    }

    public boolean isIs_play_activities() {
        return is_play_activities;
    }

    public String getActivities_manage_url() {
        return activities_manage_url;
    }

    public String getIs_play_activities_name() {
        return is_play_activities_name;
    }

    public List<ActivityStatInfo> getStat_info() {
        return stat_info;
    }

    public void setH5ShareIndex(String h5ShareIndex) {
        this.h5ShareIndex = h5ShareIndex;
    }

    public String getH5ShareIndex() {
        return this.h5ShareIndex;
    }

    public void setHideShareBtn(Boolean hideShareBtn) {
        this.hideShareBtn = hideShareBtn;
    }

    public Boolean getHideShareBtn() {
        return this.hideShareBtn;
    }

    public MyProjectModel() {
    }

    /**
     * The reads must follow writeToParcel field for field in type and order, because a Parcel
     * holds no field names. A single skipped or reordered read shifts every later value.
     */
    protected MyProjectModel(Parcel in) {
        mUid = in.readString();
        workId = in.readString();
        folderId = in.readString();
        title = in.readString();
        mAuditStatus = in.readString();
        mDescription = in.readString();
        mThumb = in.readString();
        mFunctionId = in.readString();
        mIndustryId = in.readString();
        mUpdateTime = in.readString();
        mFunctionTag = in.readString();
        mEditorVersion = in.readString();
        mIndustryTag = in.readString();
        mQRcodeImg = in.readString();
        mFirstImage = in.readString();
        templateId = in.readString();
        mMusicJson = in.readString();
        mCategoryId = in.readString();
        store_category_id = in.readString();
        mPromote = in.readInt();
        formNum = in.readString();
        viewNum = in.readString();
        red = in.readString();
        mVersion = in.readInt();
        // Booleans are stored as one byte, 1 or 0, by writeToParcel. Any nonzero byte reads back
        // as true.
        isOnline = in.readByte() != 0;
        mJsonUrl = in.readString();
        viewerUrl = in.readString();
        mPageWidth = in.readInt();
        mPageHeight = in.readInt();
        mType = in.readString();
        mEnableLease = in.readString();
        isVipFree = in.readByte() != 0;
        mTemplateBought = in.readString();
        mDuration = in.readString();
        mVideoUrl = in.readString();
        mShowAd = in.readByte() != 0;
        secondaryCategoryId = in.readString();
        isNewGuide = in.readByte() != 0;
        mPdata = in.readString();
        e_version = in.readString();
        app = in.readString();
        shareType = in.readString();
        template_category = in.readString();
        enable_edit = in.readInt();
        supportEdit = in.readString();
        notSupportCopywriting = in.readString();
        mMusicName = in.readString();
        mMusicUrl = in.readString();
        mHideLogo = in.readByte() != 0;
        // Pairs with writeStringList. A null list written there reads back as null.
        mCaptures = in.createStringArrayList();
        mBitRate = in.readInt();
        mUpdateDevice = in.readString();
        mSpec = in.readString();
        mSpecName = in.readString();
        mSize = in.readString();
        mSizeId = in.readString();
        showImageUrl = in.readString();
        dataReportUrl = in.readString();
        mMusicType = in.readString();
        mMusicReportData = in.readString();
        enablePosterLogo = in.readString();
        mBarrageHint = in.readString();
        isUseBarrage = in.readByte() != 0;
        canUserSend = in.readByte() != 0;
        // The class loader of each nested type is passed so the Parcel can instantiate it. This
        // pairs with writeParcelable in writeToParcel.
        alias = in.readParcelable(MyProjectAlias.class.getClassLoader());
        mEditorInfo = in.readParcelable(EditorInfo.class.getClassLoader());
        campaign_work = in.readByte() != 0;
        campaign_plan_num = in.readInt();
        campaign_act_plan = in.readParcelable(CampaignInfo.class.getClassLoader());
        orderManageUrl = in.readString();
        is_play_activities = in.readByte() != 0;
        activities_manage_url = in.readString();
        is_play_activities_name = in.readString();
        // Pairs with writeTypedList and uses ActivityStatInfo.CREATOR to rebuild each element.
        stat_info = in.createTypedArrayList(ActivityStatInfo.CREATOR);
        cart_page_preview_url = in.readString();
        free_template = in.readParcelable(FreeTemplate.class.getClassLoader());
        isOwner = in.readByte() != 0;
        editor_type = in.readString();
        exportAsVideo = in.readInt();
        videoExportUrl = in.readString();
        h5ShareIndex = in.readString();
        // This is the final read, and it must stay matched with the final write in writeToParcel.
        hideShareBtn = in.readByte() != 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads. New fields should be appended at the
     * same position on both sides. icon_url, datas and shareLinkUrl are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUid);
        dest.writeString(workId);
        dest.writeString(folderId);
        dest.writeString(title);
        dest.writeString(mAuditStatus);
        dest.writeString(mDescription);
        dest.writeString(mThumb);
        dest.writeString(mFunctionId);
        dest.writeString(mIndustryId);
        dest.writeString(mUpdateTime);
        dest.writeString(mFunctionTag);
        dest.writeString(mEditorVersion);
        dest.writeString(mIndustryTag);
        dest.writeString(mQRcodeImg);
        dest.writeString(mFirstImage);
        dest.writeString(templateId);
        dest.writeString(mMusicJson);
        dest.writeString(mCategoryId);
        dest.writeString(store_category_id);
        dest.writeInt(mPromote);
        dest.writeString(formNum);
        dest.writeString(viewNum);
        dest.writeString(red);
        dest.writeInt(mVersion);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeString(mJsonUrl);
        dest.writeString(viewerUrl);
        dest.writeInt(mPageWidth);
        dest.writeInt(mPageHeight);
        dest.writeString(mType);
        dest.writeString(mEnableLease);
        dest.writeByte((byte) (isVipFree ? 1 : 0));
        dest.writeString(mTemplateBought);
        dest.writeString(mDuration);
        dest.writeString(mVideoUrl);
        dest.writeByte((byte) (mShowAd ? 1 : 0));
        dest.writeString(secondaryCategoryId);
        dest.writeByte((byte) (isNewGuide ? 1 : 0));
        dest.writeString(mPdata);
        dest.writeString(e_version);
        dest.writeString(app);
        dest.writeString(shareType);
        dest.writeString(template_category);
        dest.writeInt(enable_edit);
        dest.writeString(supportEdit);
        dest.writeString(notSupportCopywriting);
        dest.writeString(mMusicName);
        dest.writeString(mMusicUrl);
        dest.writeByte((byte) (mHideLogo ? 1 : 0));
        dest.writeStringList(mCaptures);
        dest.writeInt(mBitRate);
        dest.writeString(mUpdateDevice);
        dest.writeString(mSpec);
        dest.writeString(mSpecName);
        dest.writeString(mSize);
        dest.writeString(mSizeId);
        dest.writeString(showImageUrl);
        dest.writeString(dataReportUrl);
        dest.writeString(mMusicType);
        dest.writeString(mMusicReportData);
        dest.writeString(enablePosterLogo);
        dest.writeString(mBarrageHint);
        dest.writeByte((byte) (isUseBarrage ? 1 : 0));
        dest.writeByte((byte) (canUserSend ? 1 : 0));
        // The flags received here are forwarded to each nested Parcelable so they write themselves
        // under the same conditions.
        dest.writeParcelable(alias, flags);
        dest.writeParcelable(mEditorInfo, flags);
        dest.writeByte((byte) (campaign_work ? 1 : 0));
        dest.writeInt(campaign_plan_num);
        dest.writeParcelable(campaign_act_plan, flags);
        dest.writeString(orderManageUrl);
        dest.writeByte((byte) (is_play_activities ? 1 : 0));
        dest.writeString(activities_manage_url);
        dest.writeString(is_play_activities_name);
        dest.writeTypedList(stat_info);
        dest.writeString(cart_page_preview_url);
        dest.writeParcelable(free_template, flags);
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeString(editor_type);
        dest.writeInt(exportAsVideo);
        dest.writeString(videoExportUrl);
        dest.writeString(h5ShareIndex);
        dest.writeByte((byte) (hideShareBtn ? 1 : 0));
    }

    /**
     * Returns 0, so no special objects such as file descriptors are reported for this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when unparcelling.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<MyProjectModel> CREATOR = new Creator<MyProjectModel>() {
        @Override
        public MyProjectModel createFromParcel(Parcel in) {
            return new MyProjectModel(in);
        }

        @Override
        public MyProjectModel[] newArray(int size) {
            return new MyProjectModel[size];
        }
    };

    //活动信息实体类
    @SerializedName("campaign_act_plan")
    public CampaignInfo campaign_act_plan;

    /**
     * Because Gson creates the object through the no-arg constructor, this false initial value
     * stays when the JSON has no "campaign_work". The parcel stores it as a byte.
     */
    @SerializedName("campaign_work")
    public Boolean campaign_work = false;

    @SerializedName("campaign_plan_num")
    public int campaign_plan_num = 0;

    //活动订单管理Url
    @SerializedName("orderManageUrl")
    public String orderManageUrl;

    @SerializedName("is_play_activities")
    public boolean is_play_activities;

    @SerializedName("activities_manage_url")
    public String activities_manage_url;

    @SerializedName("play_activities_name")
    public String is_play_activities_name;

    @SerializedName("stat_info")
    public List<ActivityStatInfo> stat_info;

    @SerializedName("cart_page_preview_url")
    public String cart_page_preview_url;

    @SerializedName("editor_info")
    private EditorInfo mEditorInfo;

    public EditorInfo getEditorInfo() {
        return mEditorInfo;
    }

    public Boolean getCampaign_work() {
        return campaign_work;
    }

    public int getCampaign_plan_num() {
        return campaign_plan_num;
    }

    public String getOrderManageUrl() {
        return orderManageUrl;
    }

    public CampaignInfo getCampaign_act_plan() {
        return campaign_act_plan;
    }

    /**
     * Defaults to false through the field initializer and is parcelled as a byte.
     */
    @SerializedName("isOwner")
    public Boolean isOwner = false;
    public Boolean getOwner() {
        return isOwner;
    }

    /** 编辑器类型 */
    @SerializedName("editor_type")
    private String editor_type = "";
    /**
     * Initialized to "" and parcelled as a string.
     */
    public String getEditor_type() {
        return editor_type;
    }

    /**
     * Per its comment, 0 means image export and 1 means video export. It defaults to 0 when the
     * JSON omits the key.
     */
    @SerializedName("exportAsVideo")
    private int exportAsVideo = 0; //0 false支持导出图片 1 true支持导出视频
    public int getExportAsVideo() {
        return exportAsVideo;
    }

    @SerializedName("videoExportUrl")
    private String videoExportUrl = "";
    public String getVideoExportUrl() {
        return videoExportUrl;
    }

    @SerializedName("free_template")
    private FreeTemplate free_template;
    public FreeTemplate getFree_template() {
        return free_template;
    }


    private String h5ShareIndex = "0";
    private Boolean hideShareBtn = false;


    /**
     * Null returns "maka". Each known id maps to a type string, and anything else, including the
     * combined ALL list or "269", returns "maka". Example: "271" gives "video".
     */
    public static String secondCategoryId2Type(String secondCategoryId) {
        if (secondCategoryId == null) {
            return TYPE_MAKA;
        }
        switch (secondCategoryId) {
            case SECOND_CATEGORY_ID_SINGLE_PAGE:
                return "danye";
            case SECOND_CATEGORY_ID_POSTER:
                return TYPE_POSTER;
            case SECOND_CATEGORY_ID_VIDEO:
                return TYPE_VIDEO;
            case SECOND_CATEGORY_ID_WECHAT:
                return "weixinsucai";
            case SECOND_CATEGORY_ID_ONLINE_COMMERCE:
                return "dianshangsucai";
            default:
                return TYPE_MAKA;
        }
    }

    /**
     * Unlike the other two mappers, this method does not check for null, and a Java switch on a
     * null String throws NullPointerException. Poster, wechat and commerce ids, and unknown ids,
     * all return "3".
     */
    public static String secondCategory2category(String secondCategory) {
        switch (secondCategory) {
            case SECOND_CATEGORY_ID_SINGLE_PAGE:
                return "315";
            case SECOND_CATEGORY_ID_VIDEO:
                return "2";
            case SECOND_CATEGORY_ID_POSTER:
            case SECOND_CATEGORY_ID_WECHAT:
            case SECOND_CATEGORY_ID_ONLINE_COMMERCE:
                return "3";
            case SECOND_CATEGORY_ID_H5:
                return "1";
            default:
                return "3";
        }
    }

    /**
     * Inverse of secondCategoryId2Type for the known types. Null, "new_video" and any unlisted
     * type return SECOND_CATEGORY_ID_ALL. Example: "weixinsucai" gives "6".
     */
    public static String type2SecondCategoryId(String type) {
        if (type == null) {
            return SECOND_CATEGORY_ID_ALL;
        }
        switch (type) {
            case TYPE_MAKA:
                return SECOND_CATEGORY_ID_H5;
            case "poster":
                return SECOND_CATEGORY_ID_POSTER;
            case TYPE_VIDEO:
                return SECOND_CATEGORY_ID_VIDEO;
            case "weixinsucai":
                return SECOND_CATEGORY_ID_WECHAT;
            case "dianshangsucai":
                return SECOND_CATEGORY_ID_ONLINE_COMMERCE;
            case "danye":
                return SECOND_CATEGORY_ID_SINGLE_PAGE;
            default:
                return SECOND_CATEGORY_ID_ALL;
        }
    }

    /**
     * Groups numeric spec codes into editor types. Any code not listed, including 0, falls to the
     * default and returns "poster". Example: 320 gives "video", and 3100 gives "new_video".
     */
    public static String getEditTypeFromSpec(int spec) {
        switch (spec) {
            case 317:
            case 319:
                return TYPE_MAKA;
            case 320:
            case 321:
            case 322:
                return TYPE_VIDEO;
            case 3000:
            case 3001:
            case 3004:
            case 3005:
            case 3006:
            case 3100:
            case 3101:
            case 3102:
                return TYPE_NEW_VIDEO;
            default:
                return TYPE_POSTER;
        }
    }

    /**
     * These values are compile-time constants, which the String switch labels above require. ALL
     * joins the six single ids with commas, so it never equals any single id and reaches only the
     * default branches.
     */
    public static final String SECOND_CATEGORY_ID_ALL = "269,316,4,271,7,6";
    public static final String SECOND_CATEGORY_ID_H5 = "269";
    public static final String SECOND_CATEGORY_ID_SINGLE_PAGE = "316";
    public static final String SECOND_CATEGORY_ID_POSTER = "4";
    public static final String SECOND_CATEGORY_ID_VIDEO = "271";
    public static final String SECOND_CATEGORY_ID_WECHAT = "6";
    public static final String SECOND_CATEGORY_ID_ONLINE_COMMERCE = "7";


    /**
     * Retained only in source and declares no members, so nothing about it is available at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecondCategory {
    }


    /**
     * A non-static inner class holding one "url"/"data"/"text" entry of the datas list. It only
     * exposes getters, so its values come from Gson.
     */
    public class Datas {
        @SerializedName("url")
        private String url;
        @SerializedName("data")
        private String data;
        @SerializedName("text")
        private String text;

        public String getUrl() {
            return url;
        }

        public String getData() {
            return data;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Prints a subset of the fields for logging. viewNum and the fields declared after alias, such
     * as campaign data and editor info, are left out.
     */
    @Override
    public String toString() {
        return "MyProjectModel{" +
                "mUid='" + mUid + '\'' +
                ", workId='" + workId + '\'' +
                ", folderId='" + folderId + '\'' +
                ", title='" + title + '\'' +
                ", mAuditStatus='" + mAuditStatus + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mThumb='" + mThumb + '\'' +
                ", mFunctionId='" + mFunctionId + '\'' +
                ", mIndustryId='" + mIndustryId + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mFunctionTag='" + mFunctionTag + '\'' +
                ", mEditorVersion='" + mEditorVersion + '\'' +
                ", mIndustryTag='" + mIndustryTag + '\'' +
                ", mQRcodeImg='" + mQRcodeImg + '\'' +
                ", mFirstImage='" + mFirstImage + '\'' +
                ", templateId='" + templateId + '\'' +
                ", mMusicJson='" + mMusicJson + '\'' +
                ", mCategoryId='" + mCategoryId + '\'' +
                ", store_category_id='" + store_category_id + '\'' +
                ", mPromote=" + mPromote +
                ", formNum='" + formNum + '\'' +
                ", red='" + red + '\'' +
                ", mVersion=" + mVersion +
                ", isOnline=" + isOnline +
                ", mJsonUrl='" + mJsonUrl + '\'' +
                ", viewerUrl='" + viewerUrl + '\'' +
                ", mPageWidth=" + mPageWidth +
                ", mPageHeight=" + mPageHeight +
                ", mType='" + mType + '\'' +
                ", mEnableLease='" + mEnableLease + '\'' +
                ", isVipFree=" + isVipFree +
                ", mTemplateBought='" + mTemplateBought + '\'' +
                ", mDuration='" + mDuration + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mShowAd=" + mShowAd +
                ", secondaryCategoryId='" + secondaryCategoryId + '\'' +
                ", mUpdateDevice='" + mUpdateDevice + '\'' +
                ", mSpec='" + mSpec + '\'' +
                ", mSpecName='" + mSpecName + '\'' +
                ", mSize='" + mSize + '\'' +
                ", mSizeId='" + mSizeId + '\'' +
                ", showImageUrl='" + showImageUrl + '\'' +
                ", dataReportUrl='" + dataReportUrl + '\'' +
                ", isNewGuide=" + isNewGuide +
                ", mPdata='" + mPdata + '\'' +
                ", e_version='" + e_version + '\'' +
                ", app='" + app + '\'' +
                ", shareType='" + shareType + '\'' +
                ", template_category='" + template_category + '\'' +
                ", enable_edit=" + enable_edit +
                ", supportEdit='" + supportEdit + '\'' +
                ", notSupportCopywriting='" + notSupportCopywriting + '\'' +
                ", mMusicName='" + mMusicName + '\'' +
                ", mMusicUrl='" + mMusicUrl + '\'' +
                ", mMusicType='" + mMusicType + '\'' +
                ", mMusicReportData='" + mMusicReportData + '\'' +
                ", mHideLogo=" + mHideLogo +
                ", mCaptures=" + mCaptures +
                ", mBitRate=" + mBitRate +
                ", enablePosterLogo='" + enablePosterLogo + '\'' +
                ", isUseBarrage=" + isUseBarrage +
                ", canUserSend=" + canUserSend +
                ", alias=" + alias +
                '}';
    }

}
