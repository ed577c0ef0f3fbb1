/*
 * Pairs a reward category ID with its name. Gson reads it from JSON, and it travels through a
 * Parcel inside RewardsBaseModel's categoryData list.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardsCategoryDataModel implements Parcelable {


    @SerializedName("Reward_Category_ID")
    @Expose
    private String rewardCategoryID;

    @SerializedName("Category_Name")
    @Expose
    private String categoryName;

    public String getRewardCategoryID() {
        return rewardCategoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setRewardCategoryID(String rewardCategoryID) {
        this.rewardCategoryID = rewardCategoryID;
    }

    /**
     * As the only declared constructor, this leaves the class without a no-argument one, so Gson
     * has to build instances without calling a constructor. It reads the two strings in the order
     * writeToParcel writes them.
     */
    public RewardsCategoryDataModel(Parcel in) {
        this.rewardCategoryID = (String) in.readValue(String.class.getClassLoader());
        this.categoryName = (String) in.readValue(String.class.getClassLoader());

    }

    public static final Creator<RewardsCategoryDataModel> CREATOR = new Creator<RewardsCategoryDataModel>() {
        @Override
        public RewardsCategoryDataModel createFromParcel(Parcel in) {
            return new RewardsCategoryDataModel(in);
        }

        @Override
        public RewardsCategoryDataModel[] newArray(int size) {
            return new RewardsCategoryDataModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ID goes first and the name second, and the Parcel constructor relies on this order.
        dest.writeValue(this.rewardCategoryID);
        dest.writeValue(this.categoryName);
    }
}
