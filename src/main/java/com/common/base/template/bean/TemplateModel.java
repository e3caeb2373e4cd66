/*
 * Holds one template record that Gson builds from JSON, and carries it between Android components
 * as a Parcelable. Alternate key names let several response shapes fill the same field. Several
 * getters work out a value instead of returning the stored one: getTemplateId falls back to id,
 * getType infers a type from category, getFirstImg may append an lct query parameter, getThumb
 * prefers showImageUrl, and getSize parses a string. equals and hashCode depend only on the
 * resolved template id. toTrackParams flattens selected fields, plus any extras added by callers,
 * into a map for event tracking. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.core.gson.Any2IntTypeAdapter;
import com.common.core.gson.Any2BoolTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateModel implements Parcelable {
    /**
     * This is the same string getType returns when type is empty and category is "graphicf", so
     * compare it against getType() rather than the raw type field.
     */
    public static final String TYPE_POSTER = "poster";
    /**
     * Read from "enable_lease" through Any2BoolTypeAdapter. It is a separate flag from
     * enableLease, and both are parceled independently.
     */
    @JsonAdapter(Any2BoolTypeAdapter.class)
    @SerializedName("enable_lease")
    private boolean enable_lease;
    /**
     * Both page dimensions are written and restored by the parcel code. They are separate from
     * thumbWidth and thumbHeight, which are not parceled.
     */
    @JsonAdapter(Any2IntTypeAdapter.class)
    @SerializedName("page_width")
    private int pageWidth;
    @JsonAdapter(Any2IntTypeAdapter.class)
    @SerializedName("page_height")
    private int pageHeight;
    /**
     * This is the fallback identifier. getTemplateId returns it only when mTemplateId is null, so
     * it decides equality and hashing for records that have no template_id.
     */
    @SerializedName("id")
    private String id;
    /**
     * Through Gson's alternate names, either "content" or "description" fills this field. If one
     * response carries both keys, whichever appears later in the JSON is kept.
     */
    @SerializedName(alternate = "description", value = "content")
    private String description;
    /**
     * This is the preferred image. getThumb returns it over thumb whenever it is non-empty, and
     * getFirstImg falls back to it when the lct rule does not apply. setFirstImg overwrites it as
     * well.
     */
    @SerializedName("showImageUrl")
    private String showImageUrl;
    /**
     * This field is filled from "firstImg", "previewImage" or "avatar". Callers see it only
     * through getFirstImg, which may add an lct parameter or substitute showImageUrl.
     */
    @SerializedName(alternate = {"previewImage", "avatar"}, value = "firstImg")
    private String firstImg;
    @SerializedName("diy_template_id")
    private String diyTemplateId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("secondary_category_id")
    private int secondaryCategoryId;
    @SerializedName("category")
    private String category;
    @SerializedName("secondary_category")
    private String secondaryCategory;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("detail_page_uri")
    private String detailPageUri;
    /**
     * Gson accepts either "viewer_url" or "viewerUrl" for this field.
     */
    @SerializedName(alternate = "viewerUrl", value = "viewer_url")
    private String viewerUrl;
    private boolean enableLease;
    @SerializedName("thumb")
    private String thumb;
    /**
     * This is a long, so the parcel code uses writeLong and readLong for it.
     */
    @SerializedName("duration")
    private long duration;

    private int scene;
    @SerializedName("type")
    private String type;
    @SerializedName("tag_name")
    private String tagName;
    @SerializedName("store_category_alias")
    private String storeCategoryAlias;
    @SerializedName("store_category_id")
    private int storeCategoryId;
    private boolean canUserSend;
    private boolean isUseBarrage;
    @SerializedName("barrage_hint")
    private String mBarrageHint;
    /**
     * 专辑ID
     */
    @SerializedName("folder_id")
    private int folderId;
    /**
     * 音乐名称
     */
    private String mMusicName;
    /**
     * 音乐地址
     */
    private String mMusicUrl;
    /**
     * 音乐类型
     */
    private String mMusicType;
    /**
     * 音乐上报参数
     */
    private String mMusicReportData;
    /**
     * 视频海报图
     */
    private ArrayList<String> mCaptures;
    /**
     * 素材 ID
     */
    private String mMaterialId;
    private boolean mHideLogo;
    @SerializedName("oss_first_img")
    private String mOssFirstImg;

    /**
     * The map is created lazily on the first addTrackExtraParam call, so it stays null until then,
     * and toTrackParams checks for that. writeToParcel does not write it, so extras exist only on
     * the instance they were added to.
     */
    private Map<String, Object> mTrackExtraParams;

    /**
     * Gson uses this no-arg constructor when one is present. That is why the field initializers
     * hold when a key is missing from the JSON: mUpdate and isOwner start true, show_sale_num and
     * from start at -1, and the time, rank and editor_type strings start empty.
     */
    public TemplateModel() {
    }

    /**
     * A repeated key replaces the earlier value. Keys that match toTrackParams' own keys, such as
     * "template_id", override those entries there, because extras are merged last.
     */
    public void addTrackExtraParam(String key, Object o) {
        if (mTrackExtraParams == null) {
            mTrackExtraParams = new HashMap<>();
        }
        mTrackExtraParams.put(key, o);
    }

    /**
     * Equality looks only at getTemplateId. Two models with different titles but the same template
     * id are equal, and two models whose id and mTemplateId are both null are also equal. The
     * getClass check keeps a subclass instance from equaling a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateModel model = (TemplateModel) o;
        return TextUtils.equals(getTemplateId(), model.getTemplateId());
    }

    /**
     * This hashes the same resolved id that equals compares, and gives 0 when the id is null.
     * Changing id or mTemplateId while the model is a HashMap key or HashSet member changes its
     * hash, so later lookups for it can miss.
     */
    @Override
    public int hashCode() {
        String templateId = getTemplateId();
        if (templateId == null) {
            return 0;
        } else {
            return templateId.hashCode();
        }
    }

    public boolean isCanUserSend() {
        return canUserSend;
    }

    public void setCanUserSend(boolean canUserSend) {
        this.canUserSend = canUserSend;
    }

    public String getBarrageHint() {
        return mBarrageHint;
    }

    public void setBarrageHint(String barrageHint) {
        mBarrageHint = barrageHint;
    }


    public boolean isUseBarrage() {
        return isUseBarrage;
    }

    public void setUseBarrage(boolean useBarrage) {
        isUseBarrage = useBarrage;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getStoreCategoryAlias() {
        return storeCategoryAlias;
    }

    public void setStoreCategoryAlias(String storeCategoryAlias) {
        this.storeCategoryAlias = storeCategoryAlias;
    }

    public int getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(int storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    /**
     * 埋点统计需要的字段
     */
    public Map<String, Object> toTrackParams() {
        // A new map is built on every call. Entries may hold null, for example designer_name when
        // no nickname was received. is_free and pricePerCommodity are boxed to Boolean and Float.
        // work_type comes from getType, so a record with an empty type and category "videof"
        // reports "video".
        HashMap<String, Object> trackParams = new HashMap<String, Object>();
        trackParams.put("template_id", getTemplateId());
        trackParams.put("template_name", getTitle());
        trackParams.put("is_free", isVipFree());
        trackParams.put("designer_id", getDesignerId());
        trackParams.put("designer_name", getNickName());
        trackParams.put("first_template", getCategory());
        trackParams.put("second_template", getSecondaryCategory());
        trackParams.put("work_type", getType());
        trackParams.put("pricePerCommodity", getPrice());
        // Extras are merged after the base keys, so they win on a clash: an extra ("template_id",
        // "x") replaces the resolved id.
        if (mTrackExtraParams != null) {
            trackParams.putAll(mTrackExtraParams);
        }
        return trackParams;
    }

    /**
     * This can return null because the field has no initializer and is set only by Gson, the
     * setter or the parcel.
     */
    public @Nullable
    List<TemplateTag> getTemplateTags() {
        return templateTags;
    }

    public void setTemplateTags(List<TemplateTag> templateTags) {
        this.templateTags = templateTags;
    }

    @SerializedName("template_tags")
    private List<TemplateTag> templateTags;
    @SerializedName("group_found_id")
    private String group_found_id;
    @SerializedName("title")
    private String title;
    @SerializedName("need_org_certify")
    private int needOrgCertify;
    @SerializedName("price")
    private float price;
    @SerializedName("real_price")
    private String mRealPrice;
    /**
     * The sale count is kept as a string and may come from "sale_number" or "sale_num".
     */
    @SerializedName(alternate = "sale_num", value = "sale_number")
    private String mSaleNumber;
    /**
     * It defaults to true and, like every boolean here, is parceled as a single byte.
     */
    @SerializedName("update")
    private boolean mUpdate = true;
    @SerializedName("author")
    private String mAuthor;
    @SerializedName(alternate = "designer_thumb", value = "authorThumb")
    private String mAuthorThumb;
    @SerializedName("corner")
    private String mCorner;
    @SerializedName(alternate = "designer_nickname", value = "nickname")
    private String mNickName;
    @SerializedName(alternate = "qr_code", value = "QRcodeImg")
    private String mQRcodeImg;
    @SerializedName("industry_tag")
    private String mIndustryTag;
    @SerializedName("function_tag")
    private String mFunctionTag;
    @SerializedName("functionId")
    private int mFunctionId;
    @SerializedName("industryId")
    private int mIndustryId;
    @SerializedName("version")
    private int mVersion;
    @SerializedName("json_url")
    private String jsonUrl;
    @SerializedName("pdata")
    private String mPdata;
    @SerializedName("template_id")
    private String mTemplateId;
    /**
     * Gson fills this list from "imgUrls" or "pagePreviews".
     */
    @SerializedName(alternate = "pagePreviews", value = "imgUrls")
    private List<String> pagePreviews;
    @SerializedName("keywords")
    private String mKeywords;
    @SerializedName("designer_id")
    private String mDesignerId;
    @SerializedName("authId")
    private String mAuthorId;
    @SerializedName("is_favourite")
    private int mFavourite;
    @SerializedName("detail")
    private String mDetail;
    @SerializedName("lct")
    private  String mLct;
    @SerializedName("authorDesc")
    private String mAuthorDesc;
    @SerializedName("authorTplCount")
    private int mAuthorTplCount;
    /**
     * This one flag backs isOwner, isBuy, setIsBuy and setBuy, so a buy setter also changes what
     * isOwner() returns. It starts true.
     */
    @SerializedName("isOwner")
    private boolean isOwner = true;
    @SerializedName("vip_free")
    private boolean mVipFree;
    /**
     * The raw string from the JSON. getSize parses it on every call.
     */
    @SerializedName("size")
    private String size;
    @SerializedName("spec_id")
    private int mSpec;

    public int getPageWidth() {
        return pageWidth;
    }


    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public boolean getEnable_lease() {
        return enable_lease;
    }

    public void setEnable_lease(boolean enable_lease) {
        this.enable_lease = enable_lease;
    }

    public boolean getEnableLease() {
        return enableLease;
    }

    public void setEnableLease(boolean enableLease) {
        this.enableLease = enableLease;
    }

    public String getGroup_found_id() {
        return group_found_id;
    }

    public void setGroup_found_id(String group_found_id) {
        this.group_found_id = group_found_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNeedOrgCertify() {
        return needOrgCertify;
    }

    public void setNeedOrgCertify(int needOrgCertify) {
        this.needOrgCertify = needOrgCertify;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRealPrice() {
        return mRealPrice;
    }

    public void setRealPrice(String realPrice) {
        this.mRealPrice = realPrice;
    }

    public String getSaleNumber() {
        return mSaleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.mSaleNumber = saleNumber;
    }


    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public String getAuthorThumb() {
        return mAuthorThumb;
    }

    public void setAuthorThumb(String authorThumb) {
        this.mAuthorThumb = authorThumb;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }


    public String getAuthorDesc() {
        return mAuthorDesc;
    }

    public void setAuthorDesc(String authorDesc) {
        this.mAuthorDesc = authorDesc;
    }

    public int getAuthorTplCount() {
        return mAuthorTplCount;
    }

    public void setAuthorTplCount(int authorTplCount) {
        this.mAuthorTplCount = authorTplCount;
    }


    public String getDesignerId() {
        return mDesignerId;
    }

    public void setDesignerId(String designerId) {
        this.mDesignerId = designerId;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String authorId) {
        this.mAuthorId = authorId;
    }

    public boolean isVipFree() {
        return mVipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.mVipFree = vipFree;
    }


    public boolean isUpdate() {
        return mUpdate;
    }

    public void setUpdate(boolean update) {
        this.mUpdate = update;
    }

    public String getCorner() {
        return mCorner;
    }

    public void setCorner(String corner) {
        this.mCorner = corner;
    }

    public String getQRcodeImg() {
        return mQRcodeImg;
    }

    public void setQRcodeImg(String qrCodeImg) {
        this.mQRcodeImg = qrCodeImg;
    }

    public DesignerInfo getDesignerInfo() {
        return designerInfo;
    }

    public void setDesignerInfo(DesignerInfo designerInfo) {
        this.designerInfo = designerInfo;
    }

    @SerializedName("show_sales")
    private String showSales;
    @SerializedName("designerInfo")
    private DesignerInfo designerInfo;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndustryTag() {
        return mIndustryTag;
    }

    public void setIndustryTag(String industryTag) {
        this.mIndustryTag = industryTag;
    }

    public String getFunctionTag() {
        return mFunctionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.mFunctionTag = functionTag;
    }

    /**
     * A non-empty showImageUrl always wins. For example, with showImageUrl "a.png" and thumb
     * "b.png" this returns "a.png", and after setFirstImg("c.png") it returns "c.png". An empty or
     * null showImageUrl yields thumb, which may itself be null.
     */
    public String getThumb() {
        if (!TextUtils.isEmpty(showImageUrl)) {
            return showImageUrl;
        }
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(int functionId) {
        this.mFunctionId = functionId;
    }

    public int getIndustryId() {
        return mIndustryId;
    }

    public void setIndustryId(int industryId) {
        this.mIndustryId = industryId;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getPdata() {
        return mPdata;
    }

    public void setPdata(String pData) {
        this.mPdata = pData;
    }

    /**
     * Only null triggers the fallback. An empty mTemplateId is returned as is: template_id "" with
     * id "42" yields "". equals, hashCode and toTrackParams all use this method.
     */
    public String getTemplateId() {
        return mTemplateId == null ? id : mTemplateId;
    }

    public void setTemplateId(String templateId) {
        this.mTemplateId = templateId;
    }

    public List<String> getPagePreviews() {
        return pagePreviews;
    }

    public void setPagePreviews(List<String> pagePreviews) {
        this.pagePreviews = pagePreviews;
    }

    public int getFavourite() {
        return mFavourite;
    }

    public void setFavourite(int favourite) {
        this.mFavourite = favourite;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    public void setFonts(Font[] fonts) {
        this.mFonts = fonts;
    }

    public Font[] getFonts() {
        return mFonts;
    }

    public String getShowSales() {
        return showSales;
    }

    public void setShowSales(String showSales) {
        this.showSales = showSales;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSecondaryCategory() {
        return secondaryCategory;
    }

    public String getDetailPageUri() {
        return detailPageUri;
    }

    public void setDetailPageUri(String detailPageUri) {
        this.detailPageUri = detailPageUri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSecondaryCategory(String secondCategory) {
        this.secondaryCategory = secondCategory;
    }

    public String getLct() {
        return mLct;
    }

    public void setLct(String mLct) {
        this.mLct = mLct;
    }

    public String getOssFirstImg() {
        return mOssFirstImg;
    }

    public void setOssFirstImg(String ossFirstImg) {
        mOssFirstImg = ossFirstImg;
    }

    public int getSecondaryCategoryId() {
        return secondaryCategoryId;
    }

    public void setSecondaryCategoryId(int secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }

    // type 为空时根据 category 推断
    public String getType() {
        // The inferred value is not stored. writeToParcel writes the raw type, and because
        // category is parceled too, the same inference runs again after the model is restored. A
        // category outside the three cases falls through and returns the empty or null type
        // unchanged.
        if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(category)) {
            // category is known to be non-empty here, so the string switch cannot throw a
            // NullPointerException.
            switch (category) {
                case "graphicf":
                    return "poster";
                case "H5f":
                    return "maka";
                case "videof":
                    return "video";
            }
        }
        return type;
    }

    public void setType(String mType) {
        this.type = mType;
    }

    /**
     * size 为 String，转为 int 返回，无法解析时返回 0
     */
    public int getSize() {
        // The string field is the source of truth. Each call parses it again and overwrites
        // mSizeInternal. "12" gives 12, while null, "", "12.5" or " 12" make parseInt throw
        // NumberFormatException, which gives 0.
        try {
            mSizeInternal = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            mSizeInternal = 0;
        }
        return mSizeInternal;
    }

    public void setSize(int size) {
        // Both forms are written so that a later getSize parse returns the same number: setSize(3)
        // stores "3", and getSize() then returns 3.
        this.mSizeInternal = size;
        this.size = String.valueOf(size);
    }

    /**
     * A cache refreshed by getSize and setSize. It is parceled separately from the string form,
     * but getSize never reads it.
     */
    private int mSizeInternal;

    public void setSpec(int specID) {
        mSpec = specID;
    }

    public int getSpec() {
        return mSpec;
    }

    public int getFrom() {
        return from;
    }

    @SerializedName("show_sale_num")
    private int show_sale_num = -1;

    public int getShow_sale_num() {
        return show_sale_num;
    }

    @SerializedName("from")
    private int from = -1;

    @SerializedName("online_time")
    private String online_time = "";

    public String getOnline_time() {
        return online_time;
    }

    @SerializedName("first_online_time")
    private String first_online_time = "";

    public String getFirst_online_time() {
        return first_online_time;
    }

    @SerializedName("update_time")
    private String update_time = "";

    public String getUpdate_time() {
        return update_time;
    }

    @SerializedName("rank")
    private String rank = "";

    public String getRank() {
        return rank;
    }

    @SerializedName("editor_type")
    private String editor_type = "";

    public String getEditor_type() {
        return editor_type;
    }

    public boolean getCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @SerializedName("collected")
    private boolean collected;

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Despite the name, this writes isOwner.
     */
    public void setIsBuy(boolean mIsBuy) {
        this.isOwner = mIsBuy;
    }

    public boolean isBuy() {
        return isOwner;
    }

    public void setBuy(boolean buy) {
        this.isOwner = buy;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * Gson is the only thing that sets these two; they have no setters. writeToParcel does not
     * include them, so a restored model reports 0 for both.
     */
    @SerializedName("thumb_width")
    private int thumbWidth;
    @SerializedName("thumb_height")
    private int thumbHeight;
    /**
     * The array is parceled with writeTypedArray and rebuilt with Font.CREATOR. A null array is
     * written with a length marker and comes back as null.
     */
    @SerializedName("font")
    private Font[] mFonts;

    public boolean isHideLogo() {
        return mHideLogo;
    }

    public void setHideLogo(boolean mHideLogo) {
        this.mHideLogo = mHideLogo;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    public String getMusicType() {
        return mMusicType;
    }

    public void setMusicType(String musicType) {
        mMusicType = musicType;
    }

    public String getMusicReportData() {
        return mMusicReportData;
    }

    public void setMusicReportData(String reportData) {
        mMusicReportData = reportData;
    }


    /**
     * 视频海报图
     */
    public ArrayList<String> getCaptures() {
        return mCaptures;
    }

    public void setCaptures(ArrayList<String> captures) {
        mCaptures = captures;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String materialId) {
        mMaterialId = materialId;
    }

    public void setScene(int s) {
        scene = s;
    }

    public int getScene() {
        return scene;
    }

    public void setFirstImg(String first_img) {
        // The second assignment keeps getThumb and getFirstImg's fallback on the new image instead
        // of an older showImageUrl from the JSON.
        this.firstImg = first_img;
        this.showImageUrl = first_img;
    }

    public String getFirstImg() {
        // The lct branch is taken only when both firstImg and mLct are non-empty. It then ignores
        // showImageUrl completely.
        if (!TextUtils.isEmpty(firstImg) && !TextUtils.isEmpty(mLct)) {
            String realUrl;
            if (firstImg != null && firstImg.contains("?")) {
                realUrl = firstImg + "&";
            } else{
                realUrl = firstImg + "?";
            }
            // For example, firstImg "a.png?w=1" with lct "7" gives "a.png?w=1&lct=7", and "a.png"
            // gives "a.png?lct=7". The stored firstImg is left unchanged.
            realUrl = realUrl  + "lct=" + mLct;
            return realUrl;
        } else if (!TextUtils.isEmpty(showImageUrl)) {
            return showImageUrl;
        }
        return firstImg;
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getKeywords() {
        return mKeywords;
    }

    /**
     * template keywords
     *
     * @param keywords keywords
     */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public String getDiyTemplateId() {
        // This never returns null: a missing diy_template_id, or setDiyTemplateId(null), reads
        // back as "". The parcel still writes the raw value, so null round-trips as null inside
        // the object.
        return diyTemplateId == null ? "" : diyTemplateId;
    }

    public void setDiyTemplateId(String diyTemplateId) {
        this.diyTemplateId = diyTemplateId;
    }


    @SerializedName("specName")
    private String specName;

    public String getSpecName() {
        return specName;
    }

    @SerializedName("free_template")
    private FreeTemplate freeTemplate;

    public FreeTemplate getFreeTemplate() {
        return freeTemplate;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order is the wire format. Each write here must match the read at the same position
     * in TemplateModel(Parcel), with the same type. Add a new field at the same place in both
     * methods; a mismatch shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_found_id);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.needOrgCertify);
        dest.writeFloat(this.price);
        dest.writeString(this.mAuthor);
        dest.writeString(this.mAuthorId);
        dest.writeString(this.mAuthorThumb);
        dest.writeString(this.mAuthorDesc);
        dest.writeInt(this.mAuthorTplCount);
        dest.writeString(this.mCorner);
        dest.writeString(this.mNickName);
        dest.writeString(this.firstImg);
        dest.writeString(this.mQRcodeImg);
        dest.writeString(this.mRealPrice);
        dest.writeString(this.mSaleNumber);
        // Each boolean goes out as one byte, 1 or 0, and is read back with != 0.
        dest.writeByte(this.mUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.mIndustryTag);
        dest.writeString(this.mFunctionTag);
        dest.writeString(this.thumb);
        dest.writeInt(this.mFunctionId);
        dest.writeInt(this.mIndustryId);
        dest.writeInt(this.mVersion);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.mPdata);
        dest.writeString(this.mTemplateId);
        // writeStringList writes a length first, so a null list is restored as null, not as an
        // empty list. mCaptures and tags behave the same way.
        dest.writeStringList(this.pagePreviews);
        dest.writeString(this.mDesignerId);
        dest.writeInt(this.mFavourite);
        dest.writeString(this.viewerUrl);
        dest.writeString(this.mDetail);
        dest.writeString(this.showSales);
        dest.writeString(this.mLct);
        dest.writeString(this.detailPageUri);
        dest.writeTypedArray(this.mFonts, flags);
        dest.writeString(this.mOssFirstImg);
        dest.writeLong(this.duration);
        // This writes the raw type, not the value getType infers.
        dest.writeString(this.type);
        dest.writeByte(this.mVipFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLease ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable_lease ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scene);
        dest.writeInt(this.storeCategoryId);
        dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageWidth);
        dest.writeInt(this.pageHeight);
        dest.writeString(this.tagName);
        dest.writeString(this.storeCategoryAlias);
        dest.writeString(this.mMusicName);
        dest.writeString(this.mMusicUrl);
        dest.writeString(this.mMusicType);
        dest.writeString(this.mMusicReportData);
        dest.writeStringList(this.mCaptures);
        dest.writeString(this.mMaterialId);
        dest.writeByte(this.mHideLogo ? (byte) 1 : (byte) 0);
        dest.writeString(this.mKeywords);
        dest.writeInt(this.categoryId);
        dest.writeString(this.category);
        dest.writeString(this.secondaryCategory);
        dest.writeInt(this.secondaryCategoryId);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.tags);
        // The list is written through each TemplateTag's own writeToParcel, and the reader
        // rebuilds it with TemplateTag.CREATOR.
        dest.writeTypedList(this.templateTags);
        // writeParcelable records the object's class and allows null. The reader recreates
        // designerInfo and freeTemplate with the matching class loader.
        dest.writeParcelable(this.designerInfo, flags);
        dest.writeString(this.size);
        dest.writeInt(this.mSpec);
        // Both size forms are carried. After a restore, getSize still parses the string and
        // overwrites this int.
        dest.writeInt(this.mSizeInternal);
        dest.writeString(this.mBarrageHint);
        dest.writeByte(this.isUseBarrage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canUserSend ? (byte) 1 : (byte) 0);
        dest.writeString(this.diyTemplateId);
        dest.writeInt(this.folderId);
        dest.writeString(this.showImageUrl);
        dest.writeParcelable(this.freeTemplate, flags);
        dest.writeInt(this.show_sale_num);
        dest.writeInt(this.from);
        dest.writeString(this.online_time);
        dest.writeString(this.first_online_time);
        dest.writeString(this.update_time);
        dest.writeString(this.rank);
        dest.writeString(this.editor_type);
        dest.writeString(this.specName);
    }

    /**
     * This must read in exactly the order writeToParcel writes. Fields that writeToParcel leaves
     * out (thumbWidth, thumbHeight and the tracking extras) come back as 0 or null.
     */
    protected TemplateModel(Parcel in) {
        this.group_found_id = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.needOrgCertify = in.readInt();
        this.price = in.readFloat();
        this.mAuthor = in.readString();
        this.mAuthorId = in.readString();
        this.mAuthorThumb = in.readString();
        this.mAuthorDesc = in.readString();
        this.mAuthorTplCount = in.readInt();
        this.mCorner = in.readString();
        this.mNickName = in.readString();
        this.firstImg = in.readString();
        this.mQRcodeImg = in.readString();
        this.mRealPrice = in.readString();
        this.mSaleNumber = in.readString();
        this.mUpdate = in.readByte() != 0;
        this.description = in.readString();
        this.mIndustryTag = in.readString();
        this.mFunctionTag = in.readString();
        this.thumb = in.readString();
        this.mFunctionId = in.readInt();
        this.mIndustryId = in.readInt();
        this.mVersion = in.readInt();
        this.jsonUrl = in.readString();
        this.mPdata = in.readString();
        this.mTemplateId = in.readString();
        this.pagePreviews = in.createStringArrayList();
        this.mDesignerId = in.readString();
        this.mFavourite = in.readInt();
        this.viewerUrl = in.readString();
        this.mDetail = in.readString();
        this.showSales = in.readString();
        this.mLct = in.readString();
        this.detailPageUri = in.readString();
        this.mFonts = in.createTypedArray(Font.CREATOR);
        this.mOssFirstImg = in.readString();
        this.duration = in.readLong();
        this.type = in.readString();
        this.mVipFree = in.readByte() != 0;
        this.enableLease = in.readByte() != 0;
        this.enable_lease = in.readByte() != 0;
        this.scene = in.readInt();
        this.storeCategoryId = in.readInt();
        this.isOwner = in.readByte() != 0;
        this.pageWidth = in.readInt();
        this.pageHeight = in.readInt();
        this.tagName = in.readString();
        this.storeCategoryAlias = in.readString();
        this.mMusicName = in.readString();
        this.mMusicUrl = in.readString();
        this.mMusicType = in.readString();
        this.mMusicReportData = in.readString();
        this.mCaptures = in.createStringArrayList();
        this.mMaterialId = in.readString();
        this.mHideLogo = in.readByte() != 0;
        this.mKeywords = in.readString();
        this.categoryId = in.readInt();
        this.category = in.readString();
        this.secondaryCategory = in.readString();
        this.secondaryCategoryId = in.readInt();
        this.collected = in.readByte() != 0;
        this.tags = in.createStringArrayList();
        this.templateTags = in.createTypedArrayList(TemplateTag.CREATOR);
        this.designerInfo = in.readParcelable(DesignerInfo.class.getClassLoader());
        this.size = in.readString();
        this.mSpec = in.readInt();
        this.mSizeInternal = in.readInt();
        this.mBarrageHint = in.readString();
        this.isUseBarrage = in.readByte() != 0;
        this.canUserSend = in.readByte() != 0;
        this.diyTemplateId = in.readString();
        this.folderId = in.readInt();
        this.showImageUrl = in.readString();
        this.freeTemplate = in.readParcelable(FreeTemplate.class.getClassLoader());
        this.show_sale_num = in.readInt();
        this.from = in.readInt();
        this.online_time = in.readString();
        this.first_online_time = in.readString();
        this.update_time = in.readString();
        this.rank = in.readString();
        this.editor_type = in.readString();
        this.specName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray supports reading
     * typed arrays of this class.
     */
    public static final Parcelable.Creator<TemplateModel> CREATOR = new Parcelable.Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel source) {
            return new TemplateModel(source);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };

    /**
     * Holds one entry of template_tags as three strings: name, type and jump URL. Its only
     * constructor takes a Parcel.
     */
    public static class TemplateTag implements Parcelable {
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;

        public String getJumpUrl() {
            return jumpUrl;
        }
        public void setJumpUrl(String mJumpUrl) {
            this.jumpUrl = mJumpUrl;
        }

        private String jumpUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the reads in TemplateTag(Parcel): name, then type, then
            // jumpUrl.
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.jumpUrl);
        }

        protected TemplateTag(Parcel in) {
            // This reads in the same order as writeToParcel. A null string round-trips as null.
            this.name = in.readString();
            this.type = in.readString();
            this.jumpUrl = in.readString();
        }

        public static final Creator<TemplateTag> CREATOR = new Creator<TemplateTag>() {
            @Override
            public TemplateTag createFromParcel(Parcel source) {
                return new TemplateTag(source);
            }

            @Override
            public TemplateTag[] newArray(int size) {
                return new TemplateTag[size];
            }
        };
    }
}
