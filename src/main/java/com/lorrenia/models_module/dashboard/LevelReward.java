/*
 * Holds the level and reward block of the dashboard reply, which Gson fills from the JSON keys
 * given by @SerializedName. It is Parcelable so that DashboardApiBaseResponse can write it with
 * writeValue and read it back with readValue. The Parcel constructor and writeToParcel handle the
 * same seven String fields, in the same order.
 */
package com.lorrenia.models_module.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelReward implements Parcelable {

    @SerializedName("Count")
    @Expose
    public String count;
    @SerializedName("Text")
    @Expose
    public String text;
    @SerializedName("Heading_Text")
    @Expose
    public String headingText;
    @SerializedName("Image_Path")
    @Expose
    public String imagePath;
    @SerializedName("Text_Color")
    @Expose
    public String textColor;
    @SerializedName("Reward_Text")
    @Expose
    public String rewardText;
    @SerializedName("Reff_Text")
    @Expose
    public String reffText;

    /**
     * No args constructor for use in serialization
     */
    public LevelReward() {
    }

    /**
     * Reads the seven Strings in exactly the order writeToParcel writes them; a null that was
     * written comes back as null.
     */
    public LevelReward(Parcel in) {
        count = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        headingText = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        rewardText = (String) in.readValue(String.class.getClassLoader());
        reffText = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * readValue in DashboardApiBaseResponse relies on this public static final CREATOR to rebuild
     * nested instances.
     */
    public static final Creator<LevelReward> CREATOR = new Creator<LevelReward>() {
        @Override
        public LevelReward createFromParcel(Parcel source) {
            return new LevelReward(source);
        }

        @Override
        public LevelReward[] newArray(int size) {
            return new LevelReward[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor when adding fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(headingText);
        dest.writeValue(imagePath);
        dest.writeValue(textColor);
        dest.writeValue(rewardText);
        dest.writeValue(reffText);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setReffText(String reffText) {
        this.reffText = reffText;
    }

}
