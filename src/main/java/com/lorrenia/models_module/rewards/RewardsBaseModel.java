/*
 * Holds one rewards response. Gson fills the fields from JSON using the key in each
 * @SerializedName, and Parcelable lets the whole object, with its three nested lists, pass through
 * an Android Parcel. writeToParcel writes every field in a fixed order. The Parcel constructor,
 * called through CREATOR, reads them back in that same order. Getters and setters cover only some
 * of the fields.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RewardsBaseModel implements Parcelable {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("page_count")
    @Expose
    private String pageCount;
    @SerializedName("page_no")
    @Expose
    private String pageNo;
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
    @SerializedName("Level")
    @Expose
    private String level;
    /**
     * The JSON key "data1" fills this list of category models, while the key "data" fills
     * rewardData below, so the field names do not follow the keys. Gson leaves this null when the
     * key is missing, but an object built from a Parcel always has a non-null list.
     */
    @SerializedName("data1")
    @Expose
    private List<RewardsCatModel> data = null;
    @SerializedName("data")
    @Expose
    private List<RewardInfoModel> rewardData = null;
    @SerializedName("category_data")
    @Expose
    private List<RewardsCategoryDataModel> categoryData = null;

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This and rewardTNCHeading start as empty strings, so a Gson object whose JSON lacks the key
     * holds "" rather than null. The Parcel constructor overwrites both with whatever was written.
     */
    @SerializedName("Redeem_Step_Heading")
    @Expose
    private String redeemStepHeading = "";

    @SerializedName("Reward_TNC_Heading")
    @Expose
    private String rewardTNCHeading = "";
    @SerializedName("Reward_Unlock_Msg")
    @Expose
    private String rewardUnlockMsg;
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
    @SerializedName("Active_Category_ID")
    @Expose
    private String activeCategoryID;

    /**
     * Rebuilds an object from a Parcel filled by writeToParcel. A Parcel carries no field names,
     * so each read must match the write at the same position. A new field must go in at the same
     * spot in both methods, or every later value lands in the wrong field or fails its cast.
     */
    public RewardsBaseModel(Parcel in) {
        // readValue returns the value under the type tag writeValue stored, including null. A
        // field that was null before parceling therefore comes back null, and the cast checks the
        // stored type.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pageCount = (String) in.readValue(String.class.getClassLoader());
        this.pageNo = (String) in.readValue(String.class.getClassLoader());
        this.badgeStatus = (String) in.readValue(String.class.getClassLoader());
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.userTokenKey = (String) in.readValue(String.class.getClassLoader());
        this.userID = (String) in.readValue(String.class.getClassLoader());
        this.currentLevel = (String) in.readValue(String.class.getClassLoader());
        this.userFirstName = (String) in.readValue(String.class.getClassLoader());
        this.userPictMediaPath = (String) in.readValue(String.class.getClassLoader());
        this.milesExplurged = (String) in.readValue(String.class.getClassLoader());
        this.count = (String) in.readValue(String.class.getClassLoader());
        this.levelImage = (String) in.readValue(String.class.getClassLoader());
        this.level = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the given list, so it must exist first
        this.data = new ArrayList<>();
        // The class loader lets readList find the element classes by name. A list that
        // writeToParcel wrote as null comes back here as an empty list, so after a round trip
        // these three lists are not null.
        in.readList(this.data, com.lorrenia.models_module.rewards.RewardsCatModel.class.getClassLoader());
        this.rewardData = new ArrayList<>();
        in.readList(this.rewardData, com.lorrenia.models_module.rewards.RewardInfoModel.class.getClassLoader());
        this.categoryData = new ArrayList<>();
        in.readList(this.categoryData, com.lorrenia.models_module.rewards.RewardsCategoryDataModel.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.redeemStepHeading = (String) in.readValue(String.class.getClassLoader());
        this.rewardTNCHeading = (String) in.readValue(String.class.getClassLoader());
        this.rewardUnlockMsg = (String) in.readValue(String.class.getClassLoader());
        this.cobaltLevelMsg = (String) in.readValue(String.class.getClassLoader());
        this.silverLevelMsg = (String) in.readValue(String.class.getClassLoader());
        this.goldLevelMsg = (String) in.readValue(String.class.getClassLoader());
        this.spectraLevelMsg = (String) in.readValue(String.class.getClassLoader());
        this.spectraPrimeLevelMsg = (String) in.readValue(String.class.getClassLoader());
        this.activeCategoryID = (String) in.readValue(String.class.getClassLoader());
    }
    /**
     * Gson uses this no-argument constructor, so field initializers run for JSON-built objects.
     * That keeps the "" headings and the null lists described above.
     */
    public RewardsBaseModel() {
    }

    /**
     * Android looks up this static CREATOR field by name to unpack the object. createFromParcel
     * hands the Parcel to the Parcel constructor, and newArray makes a typed array of nulls of the
     * requested size.
     */
    public static final Creator<RewardsBaseModel> CREATOR = new Creator<RewardsBaseModel>() {
        @Override

        public RewardsBaseModel createFromParcel(Parcel in) {
            return new RewardsBaseModel(in);
        }

        @Override
        public RewardsBaseModel[] newArray(int size) {
            return new RewardsBaseModel[size];
        }
    };

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getUserID() {
        return userID;
    }

    public String getCount() {
        return count;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    /**
     * Returns the stored list itself, not a copy. It is null for JSON without "data1", and it is
     * an empty list rather than null after a Parcel round trip of a null list.
     */
    public List<RewardsCatModel> getData() {
        return data;
    }

    /**
     * Backed by the JSON key "data", not "data1".
     */
    public List<RewardInfoModel> getRewardData() {
        return rewardData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRewardUnlockMsg() {
        return rewardUnlockMsg;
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



    public List<RewardsCategoryDataModel> getCategoryData() {
        return categoryData;
    }

    public String getActiveCategoryID() {
        return activeCategoryID;
    }

    public void setActiveCategoryID(String activeCategoryID) {
        this.activeCategoryID = activeCategoryID;
    }

    /**
     * Order here defines the parcel layout read by the Parcel constructor. All three lists sit
     * between level and message.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so nulls and the Boolean and Integer
        // wrappers round-trip without extra flags.
        dest.writeValue(this.status);
        dest.writeValue(this.code);
        dest.writeValue(this.pageCount);
        dest.writeValue(this.pageNo);
        dest.writeValue(this.badgeStatus);
        dest.writeValue(this.heading);
        dest.writeValue(this.userTokenKey);
        dest.writeValue(this.userID);
        dest.writeValue(this.currentLevel);
        dest.writeValue(this.userFirstName);
        dest.writeValue(this.userPictMediaPath);
        dest.writeValue(this.milesExplurged);
        dest.writeValue(this.count);
        dest.writeValue(this.levelImage);
        dest.writeValue(this.level);
        // writeList writes the size and then each element through writeValue. A null list is
        // written with a negative size, which readList turns into an empty list.
        dest.writeList(this.data);
        dest.writeList(this.rewardData);
        dest.writeList(this.categoryData);
        dest.writeValue(this.message);
        dest.writeValue(this.redeemStepHeading);
        dest.writeValue(this.rewardTNCHeading);
        dest.writeValue(this.rewardUnlockMsg);
        dest.writeValue(this.cobaltLevelMsg);
        dest.writeValue(this.silverLevelMsg);
        dest.writeValue(this.goldLevelMsg);
        dest.writeValue(this.spectraLevelMsg);
        dest.writeValue(this.spectraPrimeLevelMsg);
        dest.writeValue(this.activeCategoryID);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
