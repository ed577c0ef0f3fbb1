/*
 * Describes one reward category and its list of reward entries. Gson fills it from JSON, and it
 * crosses Parcels through the matching order of writeToParcel and the Parcel constructor.
 * RewardsBaseModel keeps a list of these under its "data1" key and parcels each one as an element
 * of that list.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RewardsCatModel implements Parcelable {
    @SerializedName("Reward_Category_ID")
    @Expose
    private String rewardCategoryID;
    @SerializedName("Category_Name")
    @Expose
    private String categoryName;
    @SerializedName("Total_Reward")
    @Expose
    private String totalReward;
    @SerializedName("Load_More_Data")
    @Expose
    private String loadMoreData;
    @SerializedName("BKGD_Color")
    @Expose
    private String bKGDColor;
    @SerializedName("Category_Image")
    @Expose
    private String categoryImage;
    /**
     * Stays null when Gson reads JSON without "Reward_Info", but it is a non-null list after a
     * Parcel round trip.
     */
    @SerializedName("Reward_Info")
    @Expose
    private List<RewardInfoModel> rewardInfo = null;
    @SerializedName("Active_Rewards_V2")
    @Expose
    private String activeStatusText;
    /**
     * The parcel order differs from the field order here. The reward list is read right after
     * loadMoreData and before bKGDColor, matching writeToParcel. Any reordering must change both
     * methods together.
     */
    public RewardsCatModel(Parcel in) {
        this.rewardCategoryID = (String) in.readValue(String.class.getClassLoader());
        this.categoryName = (String) in.readValue(String.class.getClassLoader());
        this.totalReward = (String) in.readValue(String.class.getClassLoader());
        this.loadMoreData = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the given list, so it must exist first
        this.rewardInfo = new ArrayList<>();
        in.readList(this.rewardInfo, com.lorrenia.models_module.rewards.RewardInfoModel.class.getClassLoader());
        this.bKGDColor = (String) in.readValue(String.class.getClassLoader());
        this.categoryImage = (String) in.readValue(String.class.getClassLoader());
        this.activeStatusText = (String) in.readValue(String.class.getClassLoader());
    }
    public RewardsCatModel() {
    }
    public static final Creator<RewardsCatModel> CREATOR = new Creator<RewardsCatModel>() {
        @Override
        public RewardsCatModel createFromParcel(Parcel in) {
            return new RewardsCatModel(in);
        }

        @Override
        public RewardsCatModel[] newArray(int size) {
            return new RewardsCatModel[size];
        }
    };
    public String getRewardCategoryID() {
        return rewardCategoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model. setRewardInfo
     * likewise keeps the caller's list rather than a copy.
     */
    public List<RewardInfoModel> getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(List<RewardInfoModel> rewardInfo) {
        this.rewardInfo = rewardInfo;
    }


    public String getActiveStatusText() {
        return activeStatusText;
    }

    public void setActiveStatusText(String activeStatusText) {
        this.activeStatusText = activeStatusText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rewardCategoryID);
        dest.writeValue(this.categoryName);
        dest.writeValue(this.totalReward);
        dest.writeValue(this.loadMoreData);
        // Takes the fifth slot, between loadMoreData and bKGDColor, where the Parcel constructor
        // reads it. A null list comes back as an empty one.
        dest.writeList(this.rewardInfo);
        dest.writeValue(this.bKGDColor);
        dest.writeValue(this.categoryImage);
        dest.writeValue(this.activeStatusText);
    }
}
