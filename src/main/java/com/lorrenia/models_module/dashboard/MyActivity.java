/*
 * Describes one dashboard entry; DashboardApiBaseResponse holds lists of these under both its
 * MyActivity and Discover keys. Gson fills the thirteen String fields from JSON, and the same
 * thirteen are parcelled, in matching order, by the Parcel constructor and writeToParcel. The
 * Drawable iconRes is neither mapped from JSON nor parcelled; it is set through setIconRes. Public
 * fields and the accessors reach the same state.
 */
package com.lorrenia.models_module.dashboard;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyActivity implements Parcelable {

    @SerializedName("Count")
    @Expose
    public String count;
    @SerializedName("Text")
    @Expose
    public String text;
    @SerializedName("Image_Path")
    @Expose
    public String imagePath;
    @SerializedName("Serial_ID")
    @Expose
    public String serialID;
    @SerializedName("Text_Color")
    @Expose
    public String textColor;
    @SerializedName("Screen_ID")
    @Expose
    public String ScreenID;
    @SerializedName("Is_Visible")
    @Expose
    public String isVisible;
    @SerializedName("category")
    @Expose
    public String category;
    @SerializedName("Total_Count")
    @Expose
    public String totalCount;
    @SerializedName("Rewards_Status")
    @Expose
    public String rewardsStatus;
    @SerializedName("Sticky_Text")
    @Expose
    public String stickyText;
    @SerializedName("Sub_Heading")
    @Expose
    public String subHeading;
    @SerializedName("Link")
    @Expose
    public String Link;

    /**
     * No args constructor for use in serialization
     */
    public MyActivity() {
    }

    /**
     * Reads the thirteen Strings in exactly the order writeToParcel writes them. iconRes is not
     * read, so it is null on a rebuilt instance.
     */
    public MyActivity(Parcel in) {
        count = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        serialID = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        ScreenID = (String) in.readValue(String.class.getClassLoader());
        isVisible = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        totalCount = (String) in.readValue(String.class.getClassLoader());
        rewardsStatus = (String) in.readValue(String.class.getClassLoader());
        stickyText = (String) in.readValue(String.class.getClassLoader());
        subHeading = (String) in.readValue(String.class.getClassLoader());
        Link = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * readList in DashboardApiBaseResponse finds this CREATOR by name when it rebuilds list
     * elements.
     */
    public static final Creator<MyActivity> CREATOR = new Creator<MyActivity>() {
        @Override
        public MyActivity createFromParcel(Parcel source) {
            return new MyActivity(source);
        }

        @Override
        public MyActivity[] newArray(int size) {
            return new MyActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field added here must be read at the same position in the Parcel constructor, or all
     * later fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(imagePath);
        dest.writeValue(serialID);
        dest.writeValue(textColor);
        dest.writeValue(ScreenID);
        dest.writeValue(isVisible);
        dest.writeValue(category);
        dest.writeValue(totalCount);
        dest.writeValue(rewardsStatus);
        dest.writeValue(stickyText);
        dest.writeValue(subHeading);
        dest.writeValue(Link);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSerialID() {
        return serialID;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getScreenID() {
        return ScreenID;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    /**
     * The parameter name differs in case from the field, so the assignment needs no this prefix.
     */
    public void setScreenID(String screenID) {
        ScreenID = screenID;
    }

    public void setStickyText(String stickyText) {
        this.stickyText = stickyText;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getSubHeading() {
        return subHeading;
    }

    /**
     * A Drawable set from code, not from JSON; writeToParcel skips it, so it does not survive
     * being parcelled.
     */
    public Drawable iconRes;

    public void setIconRes(Drawable iconRes) {
        this.iconRes = iconRes;
    }
}
