/*
 * Carries the query for a template list: page number and size, keywords, and alias and id strings
 * for category, spec, scene, industry, style, color, price, sort, designer and a few others. It is
 * Parcelable, so it can travel in Intents or Bundles, with writeToParcel and the parcel
 * constructor sharing one fixed field order. It is also Cloneable, so a caller can change a copy
 * without touching the original. Constructors set only page, size and at most the category alias;
 * every other string starts null and is filled through setters.
 */
package com.common.base.template;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplatesFilter implements Parcelable, Cloneable {
    /**
     * Android finds this static field by name when unparcelling; it rebuilds instances through the
     * protected parcel constructor.
     */
    public static final Creator<TemplatesFilter> CREATOR = new Creator<TemplatesFilter>() {
	    @Override
	    public TemplatesFilter createFromParcel(Parcel in) {
		    return new TemplatesFilter(in);
	    }

	    @Override
	    public TemplatesFilter[] newArray(int size) {
		    return new TemplatesFilter[size];
	    }
    };
    /**
     * Neither the setters nor the constructors check page or pageSize, so zero or negative values
     * are kept as given.
     */
    private int page;
    private int pageSize;
    private String keywords;
    // 分类
    private String categoryAlias;
    // 规格
    private String specAlias;
    // 场景
    private String sceneAlias;
    // 规格当前搜索的id
    private String specId;
    private String industryAlias;
    private String styleAlias;
    private String colorAlias;
    private String priceAlias;
    private String sortAlias;
    private String designerId;
    private String forceId;
    /**
     * uid, templateId and version are parcelled like the others but left out of toString.
     */
    private String uid;
    private String templateId;
    private String version;

    /**
     * Delegates to the (page, pageSize) constructor, giving page 1 with 12 items per page; every
     * string field starts null.
     */
    public TemplatesFilter() {
        this(1, 12);
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public String getColorAlias() {
        return colorAlias;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getForceId() {
        return forceId;
    }

    public String getIndustryAlias() {
        return industryAlias;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPriceAlias() {
        return priceAlias;
    }

    public String getSceneAlias() {
        return sceneAlias;
    }

    public String getSortAlias() {
        return sortAlias;
    }

    public String getSpecAlias() {
        return specAlias;
    }

    public String getSpecId() {
        return specId;
    }

    public String getStyleAlias() {
        return styleAlias;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setColorAlias(String colorAlias) {
        this.colorAlias = colorAlias;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setForceId(String forceId) {
        this.forceId = forceId;
    }

    public void setIndustryAlias(String industryAlias) {
        this.industryAlias = industryAlias;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPriceAlias(String priceAlias) {
        this.priceAlias = priceAlias;
    }

    public void setSceneAlias(String sceneAlias) {
        this.sceneAlias = sceneAlias;
    }

    public void setSortAlias(String sortAlias) {
        this.sortAlias = sortAlias;
    }

    public void setSpecAlias(String specAlias) {
        this.specAlias = specAlias;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setStyleAlias(String styleAlias) {
        this.styleAlias = styleAlias;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the first fourteen fields, page through forceId; uid, templateId and version do
        // not appear.
        return "TemplatesFilter{" +
		    "page=" + page +
		    ", pageSize=" + pageSize +
		    ", keywords='" + keywords + '\'' +
		    ", categoryAlias='" + categoryAlias + '\'' +
		    ", specAlias='" + specAlias + '\'' +
		    ", sceneAlias='" + sceneAlias + '\'' +
		    ", specId='" + specId + '\'' +
		    ", industryAlias='" + industryAlias + '\'' +
		    ", styleAlias='" + styleAlias + '\'' +
		    ", colorAlias='" + colorAlias + '\'' +
		    ", priceAlias='" + priceAlias + '\'' +
		    ", sortAlias='" + sortAlias + '\'' +
		    ", designerId='" + designerId + '\'' +
		    ", forceId='" + forceId + '\'' +
		    '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel layout: two ints, then fifteen strings from keywords to
        // version, read back in the same order by the parcel constructor. A new field must go at
        // matching positions in both methods, or every later value shifts; null strings come back
        // as null.
        dest.writeInt(this.page);
        dest.writeInt(this.pageSize);
        dest.writeString(this.keywords);
        dest.writeString(this.categoryAlias);
        dest.writeString(this.specAlias);
        dest.writeString(this.sceneAlias);
        dest.writeString(this.specId);
        dest.writeString(this.industryAlias);
        dest.writeString(this.styleAlias);
        dest.writeString(this.colorAlias);
        dest.writeString(this.priceAlias);
        dest.writeString(this.sortAlias);
        dest.writeString(this.designerId);
        dest.writeString(this.forceId);
        dest.writeString(this.uid);
        dest.writeString(this.templateId);
        dest.writeString(this.version);
    }

    /**
     * Stores page and size as given; all string fields stay null.
     */
    public TemplatesFilter(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * 拷贝对象
     *
     * @return 新对象
     */
    @Override
    public TemplatesFilter clone() {
        try {
            // Succeeds because the class implements Cloneable; it copies each field, and since
            // they are ints and immutable Strings, changing the copy leaves the original
            // unchanged.
            return (TemplatesFilter) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return null;
    }

    /**
     * Starts from the no-argument defaults, page 1 and size 12, then sets only the category alias.
     */
    public TemplatesFilter(String categoryAlias) {
        this();
        this.categoryAlias = categoryAlias;
    }

    /**
     * Sets page, size and category alias directly, skipping the defaults.
     */
    public TemplatesFilter(int page, int pageSize, String categoryAlias) {
        this.page = page;
        this.pageSize = pageSize;
        this.categoryAlias = categoryAlias;
    }

    /**
     * Must read in exactly writeToParcel's order: page, pageSize, then the fifteen strings from
     * keywords to version.
     */
    protected TemplatesFilter(Parcel in) {
        this.page = in.readInt();
        this.pageSize = in.readInt();
        this.keywords = in.readString();
        this.categoryAlias = in.readString();
        this.specAlias = in.readString();
        this.sceneAlias = in.readString();
        this.specId = in.readString();
        this.industryAlias = in.readString();
        this.styleAlias = in.readString();
        this.colorAlias = in.readString();
        this.priceAlias = in.readString();
        this.sortAlias = in.readString();
        this.designerId = in.readString();
        this.forceId = in.readString();
        this.uid = in.readString();
        this.templateId = in.readString();
        this.version = in.readString();
    }
}
