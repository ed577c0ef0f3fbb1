/*
 * Holds a single-reward response that Gson decodes from the JSON keys named in @SerializedName,
 * with one nested RewardInfoModel instead of a list. The class implements Parcelable to carry the
 * response across Android components. writeToParcel and the Parcel constructor walk all 24 fields
 * in one shared sequence. That sequence differs from RewardDetailsBaseModel's even for fields both
 * classes declare, so it must not be copied from one class to the other. Getters expose the
 * status, the per-level messages, the unlock message, the count and the nested reward; the
 * remaining fields only travel through the parcel.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardInfoBaseModel implements Parcelable {

    /**
     * Boxed, so an absent key leaves null; unboxing getStatus straight into a boolean would throw
     * NullPointerException on such a response.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("Cobalt_Level_Msg")
    @Expose
    private String cobaltLevelMsg;
    @SerializedName("Silver_Level_Msg")
    @Expose
    private String silverLevelMsg;
    @SerializedName("Gold_Level_Msg")
    @Expose
    private String goldLevelMsg;
    @SerializedName("Spectra_Level_Msg")
    @Expose
    private String spectraLevelMsg;

    @SerializedName("Spectra_Prime_Level_Msg")
    @Expose
    private String spectraPrimeLevelMsg;

    @SerializedName("Reward_Unlock_Msg")
    @Expose
    private String rewardUnlockMsg;
    /**
     * Has no getter here but is still parceled, directly after rewardUnlockMsg in both directions.
     */
    @SerializedName("Reward_Unlock_Msg1")
    @Expose
    private String rewardUnlockMsg1;
    @SerializedName("Badge_Status")
    @Expose
    private String badgeStatus;
    @SerializedName("Heading")
    @Expose
    private String heading;
    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;
    @SerializedName("User_ID")
    @Expose
    private String userID;
    @SerializedName("Current_Level")
    @Expose
    private String currentLevel;
    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;
    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String userPictMediaPath;
    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Level_Image")
    @Expose
    private String levelImage;
    @SerializedName("Active_Rewards")
    @Expose
    private String activeRewards;

    @SerializedName("Category_Name")
    @Expose
    private String categoryName;

    @SerializedName("Level")
    @Expose
    private String level;
    /**
     * Holds one nested reward. It is parceled with writeValue, which stores the RewardInfoModel
     * class name before that object's own fields.
     */
    @SerializedName("data")
    @Expose

    private RewardInfoModel data;
    @SerializedName("message")
    @Expose
    private String message;


    /**
     * Reads in the same order writeToParcel writes. A swapped pair of String fields would silently
     * exchange values, while a String landing in the Boolean or Integer slot throws
     * ClassCastException.
     */
    public RewardInfoBaseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        cobaltLevelMsg = (String) in.readValue(String.class.getClassLoader());
        silverLevelMsg = (String) in.readValue(String.class.getClassLoader());
        goldLevelMsg = (String) in.readValue(String.class.getClassLoader());
        spectraLevelMsg = (String) in.readValue(String.class.getClassLoader());
        spectraPrimeLevelMsg = (String) in.readValue(String.class.getClassLoader());
        rewardUnlockMsg = (String) in.readValue(String.class.getClassLoader());
        rewardUnlockMsg1 = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        heading = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        userID = (String) in.readValue(String.class.getClassLoader());
        currentLevel = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        userPictMediaPath = (String) in.readValue(String.class.getClassLoader());
        milesExplurged = (String) in.readValue(String.class.getClassLoader());
        count = (String) in.readValue(String.class.getClassLoader());
        levelImage = (String) in.readValue(String.class.getClassLoader());
        activeRewards = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        level = (String) in.readValue(String.class.getClassLoader());
        // Passing RewardInfoModel's class loader lets readValue load the class named in the parcel
        // and use its CREATOR; a null data written earlier reads back as null.
        data = (com.lorrenia.models_module.rewards.RewardInfoModel) in.readValue(com.lorrenia.models_module.rewards.RewardInfoModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this no-arg constructor, and since no field here has an initializer, every field
     * starts null until JSON supplies it.
     */
    public RewardInfoBaseModel() {
    }

    /**
     * Android finds this public static CREATOR by name whenever it rebuilds this class from a
     * parcel.
     */
    public static final Creator<RewardInfoBaseModel> CREATOR = new Creator<RewardInfoBaseModel>() {
        @Override
        public RewardInfoBaseModel createFromParcel(Parcel in) {
            return new RewardInfoBaseModel(in);
        }

        @Override
        public RewardInfoBaseModel[] newArray(int size) {
            return new RewardInfoBaseModel[size];
        }
    };

    public Boolean getStatus() {
        return status;
    }

    public String getCobaltLevelMsg() {
        return cobaltLevelMsg;
    }

    public String getSilverLevelMsg() {
        return silverLevelMsg;
    }

    public String getGoldLevelMsg() {
        return goldLevelMsg;
    }

    public String getSpectraLevelMsg() {
        return spectraLevelMsg;
    }

    public String getSpectraPrimeLevelMsg() {
        return spectraPrimeLevelMsg;
    }

    public String getRewardUnlockMsg() {
        return rewardUnlockMsg;
    }

    /**
     * Count is kept as a string, so it must be parsed before any arithmetic.
     */
    public String getCount() {
        return count;
    }

    /**
     * Can return null when the response had no data object.
     */
    public RewardInfoModel getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(cobaltLevelMsg);
        dest.writeValue(silverLevelMsg);
        dest.writeValue(goldLevelMsg);
        dest.writeValue(spectraLevelMsg);
        dest.writeValue(spectraPrimeLevelMsg);
        dest.writeValue(rewardUnlockMsg);
        dest.writeValue(rewardUnlockMsg1);
        dest.writeValue(badgeStatus);
        dest.writeValue(heading);
        dest.writeValue(userTokenKey);
        dest.writeValue(userID);
        dest.writeValue(currentLevel);
        dest.writeValue(userFirstName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(milesExplurged);
        dest.writeValue(count);
        dest.writeValue(levelImage);
        dest.writeValue(activeRewards);
        dest.writeValue(categoryName);
        dest.writeValue(level);
        dest.writeValue(data);
        dest.writeValue(message);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
