/*
 * Carries a project's descriptive attributes as strings, filled by Gson and passed between
 * components as a Parcelable. Three snake_case JSON keys are mapped through @SerializedName, and
 * the remaining fields carry no annotation. writeToParcel and the Parcel constructor handle the
 * same seven string fields in the same order, and CREATOR rebuilds an instance through that
 * constructor. Otherwise the class is plain getters and setters.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import annotation.Alias;

@Alias("project_alias")
public class MyProjectAlias implements Parcelable {
    private String size;
    private String spec;
    /**
     * This and the two secondary fields below are the only ones whose JSON keys differ from the
     * field names.
     */
    @SerializedName("store_category")
    private String storeCategory;
    @SerializedName("secondary_scene")
    private String secondaryScene;
    @SerializedName("secondary_industry")
    private String secondaryIndustry;
    private String style;
    private String color;
    private int id;

    public String getColor() {
        return color;
    }

    public String getSecondaryIndustry() {
        return secondaryIndustry;
    }

    public String getSecondaryScene() {
        return secondaryScene;
    }

    public String getSize() {
        return size;
    }

    public String getSpec() {
        return spec;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public String getStyle() {
        return style;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSecondaryIndustry(String secondaryIndustry) {
        this.secondaryIndustry = secondaryIndustry;
    }

    public void setSecondaryScene(String secondaryScene) {
        this.secondaryScene = secondaryScene;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStoreCategory(String storeCategory) {
        this.storeCategory = storeCategory;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.size);
        dest.writeString(this.spec);
        dest.writeString(this.storeCategory);
        dest.writeString(this.secondaryScene);
        dest.writeString(this.secondaryIndustry);
        dest.writeString(this.style);
        dest.writeString(this.color);
    }

    /**
     * No-argument constructor for Gson and for callers that fill fields through setters.
     */
    public MyProjectAlias() {
    }

    /**
     * Reads the strings in writeToParcel order. Inserting a field in only one of the two methods
     * would shift every later value into the wrong field.
     */
    protected MyProjectAlias(Parcel in) {
        this.size = in.readString();
        this.spec = in.readString();
        this.storeCategory = in.readString();
        this.secondaryScene = in.readString();
        this.secondaryIndustry = in.readString();
        this.style = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<MyProjectAlias> CREATOR = new Parcelable.Creator<MyProjectAlias>() {
        @Override
        public MyProjectAlias createFromParcel(Parcel source) {
            return new MyProjectAlias(source);
        }

        @Override
        public MyProjectAlias[] newArray(int size) {
            return new MyProjectAlias[size];
        }
    };
}
