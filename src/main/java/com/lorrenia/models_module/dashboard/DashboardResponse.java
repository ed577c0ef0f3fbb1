/*
 * Represents one dashboard summary entry, read from JSON by Gson and passed between components as
 * a Parcelable. Ten JSON-mapped fields are parcelled, in the same order in the Parcel constructor
 * and in writeToParcel. localImageRec, description and showNewSticky carry no @SerializedName or
 * @Expose and are never written to the parcel. A copy rebuilt from a parcel therefore has 0, null
 * and false in those three fields, whatever the original held.
 */
package com.lorrenia.models_module.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardResponse implements Parcelable {

    /**
     * Starts as "" so a fresh instance returns a non-null count; the Parcel constructor overwrites
     * it with the stored value, which may be null.
     */
    @SerializedName("Count")
    @Expose
    private String count = "";

    /**
     * An int set only through setLocalImageRec; it is not parcelled, so it reads 0 after
     * unparceling.
     */
    private int localImageRec;

    @SerializedName("Text")
    @Expose
    private String text;

    /**
     * Set only through setDescription, and not parcelled, so it is null after unparceling.
     */
    private String description;

    @SerializedName("Image")
    @Expose
    private String image;

    @SerializedName("Serial_ID")
    @Expose
    private String serialID;

    @SerializedName("Text_Color")
    @Expose
    private String textColor;

    @SerializedName("Summary_Type")
    @Expose
    private String summaryType;

    /**
     * Defaults to the string "0" when built through the no-arg constructor; after unparceling it
     * holds the written value.
     */
    @SerializedName("Is_Visible")
    @Expose
    private String isVisible = "0";

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("Image_Path")
    @Expose
    private String imagePath;

    @SerializedName("Total_Count")
    @Expose
    private String totalCount;

    public String getDescription() {
        return description;
    }

    /**
     * Not parcelled, so it resets to false after unparceling.
     */
    private boolean showNewSticky = false;

    public String getCount() {
        return count;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCount(String count) {
        this.count = count;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * No args constructor for use in serialization
     */
    public DashboardResponse() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Reads the ten parcelled fields in the order writeToParcel writes them. Field initializers
     * run first, so count and isVisible briefly hold "" and "0" before being overwritten.
     */
    public DashboardResponse(Parcel in) {
        count = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        serialID = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        summaryType = (String) in.readValue(String.class.getClassLoader());
        isVisible = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        totalCount = (String) in.readValue(String.class.getClassLoader());
    }

    public int getLocalImageRec() {
        return localImageRec;
    }

    public void setLocalImageRec(int localImageRec) {
        this.localImageRec = localImageRec;
    }

    /**
     * Android locates this field by the name CREATOR when rebuilding instances, so the name and
     * modifiers must stay.
     */
    public static final Creator<DashboardResponse> CREATOR = new Creator<DashboardResponse>() {
        @Override
        public DashboardResponse createFromParcel(Parcel source) {
            return new DashboardResponse(source);
        }

        @Override
        public DashboardResponse[] newArray(int size) {
            return new DashboardResponse[size];
        }
    };

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShowNewSticky(boolean showNewSticky) {
        this.showNewSticky = showNewSticky;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor one to one; a field added to only one
        // side shifts every read after it.
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(image);
        dest.writeValue(serialID);
        dest.writeValue(textColor);
        dest.writeValue(summaryType);
        dest.writeValue(isVisible);
        dest.writeValue(category);
        dest.writeValue(imagePath);
        dest.writeValue(totalCount);
    }
}
