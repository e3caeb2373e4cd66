/*
 * Describes one template category tab: a display name plus primary and secondary category id and
 * type, all five held as mutable strings. It is Parcelable, so it can be passed in Intents or
 * Bundles, and the parcel constructor rebuilds it by reading the fields in exactly the order
 * writeToParcel writes them. TemplateNavigatorManager builds fixed instances of it and matches the
 * ids or types that callers pass against these fields.
 */
package com.common.base.template;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateNavigator implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; it rebuilds single instances
     * through the protected parcel constructor and allocates arrays of the requested size.
     */
    public static final Creator<TemplateNavigator> CREATOR = new Creator<TemplateNavigator>() {
	    @Override
	    public TemplateNavigator createFromParcel(Parcel in) {
		    return new TemplateNavigator(in);
	    }

	    @Override
	    public TemplateNavigator[] newArray(int size) {
		    return new TemplateNavigator[size];
	    }
    };
    private String categoryName;            // 模板分类名称
    private String primaryCategoryId;       // 一级分类ID
    private String primaryCategoryType;     // 一级分类类型
    private String secondaryCategoryId;     // 二级分类ID
    private String secondaryCategoryType;   // 二级分类类型

    /**
     * Stores the values as given without checks; TemplateNavigatorManager calls equals on the two
     * type fields of its navigators, so those must not be null for any instance placed in its
     * lists.
     */
    public TemplateNavigator(String categoryName, String primaryCategoryId,
                      String primaryCategoryType, String secondaryCategoryId, String secondaryCategoryType) {
        this.categoryName = categoryName;
        this.primaryCategoryId = primaryCategoryId;
        this.primaryCategoryType = primaryCategoryType;
        this.secondaryCategoryId = secondaryCategoryId;
        this.secondaryCategoryType = secondaryCategoryType;
    }

    /**
     * Read order must mirror writeToParcel; a new field has to go at the same position in both, or
     * every later value lands in the wrong field.
     */
    protected TemplateNavigator(Parcel in) {
        categoryName = in.readString();
        primaryCategoryId = in.readString();
        primaryCategoryType = in.readString();
        secondaryCategoryId = in.readString();
        secondaryCategoryType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(primaryCategoryId);
        dest.writeString(primaryCategoryType);
        dest.writeString(secondaryCategoryId);
        dest.writeString(secondaryCategoryType);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPrimaryCategoryId() {
        return primaryCategoryId;
    }

    public String getPrimaryCategoryType() {
        return primaryCategoryType;
    }

    public String getSecondaryCategoryId() {
        return secondaryCategoryId;
    }

    public String getSecondaryCategoryType() {
        return secondaryCategoryType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPrimaryCategoryId(String primaryCategoryId) {
        this.primaryCategoryId = primaryCategoryId;
    }

    public void setPrimaryCategoryType(String primaryCategoryType) {
        this.primaryCategoryType = primaryCategoryType;
    }

    public void setSecondaryCategoryId(String secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }

    public void setSecondaryCategoryType(String secondaryCategoryType) {
        this.secondaryCategoryType = secondaryCategoryType;
    }

    @Override
    public String toString() {
        return "TemplateNavigator{" +
		    "categoryName='" + categoryName + '\'' +
		    ", primaryCategoryId=" + primaryCategoryId +
		    ", primaryCategoryType='" + primaryCategoryType + '\'' +
		    ", secondaryCategoryId=" + secondaryCategoryId +
		    ", secondaryCategoryType='" + secondaryCategoryType + '\'' +
		    '}';
    }
}
