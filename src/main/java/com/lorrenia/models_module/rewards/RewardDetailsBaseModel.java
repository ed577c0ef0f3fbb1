/*
 * Holds a reward-list response that Gson decodes from JSON. Each @SerializedName key maps to one
 * member, and the object carries a list of RewardInfoModel items. The class implements Parcelable
 * so the whole response, nested list included, can cross Android component boundaries.
 * writeToParcel flattens all 26 fields in one fixed sequence, and the Parcel constructor reads
 * them back in that same sequence, so the two must always be edited together. Getters expose only
 * some of the fields; the others are still written to and read from the parcel.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailsBaseModel implements Parcelable {
    /**
     * status and code are boxed, so a response lacking those keys leaves them null rather than
     * false or zero, and writeValue/readValue keep that null across a parcel.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Page count and page number arrive as strings, not numbers, so any caller that pages through
     * results has to parse them itself.
     */
    @SerializedName("page_count")
    @Expose
    private String pageCount;
    @SerializedName("page_no")
    @Expose
    private String pageNo;
    /**
     * Starts null and stays null when the JSON has no data key. Only the Parcel constructor
     * replaces it with a list, so getData can return null on a Gson-built object.
     */
    @SerializedName("data")
    @Expose
    private List<RewardInfoModel> data = null;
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
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Active_Rewards")
    @Expose
    private String activeRewards;
    @SerializedName("Active_Rewards_V2")
    @Expose
    private String activeRewardsText;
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

    /**
     * The empty-string initializer runs in both constructors. Gson overwrites it only when the key
     * is present, and the Parcel constructor overwrites it with whatever was written, null
     * included.
     */
    @SerializedName("Category_Name")
    @Expose
    private String categoryName = "";

    /**
     * Android looks up this public static field by name to rebuild instances read from a parcel,
     * for example an Intent extra or a Bundle; newArray serves typed-array reads.
     */
    public static final Parcelable.Creator<RewardDetailsBaseModel> CREATOR = new Parcelable.Creator<RewardDetailsBaseModel>() {
        @Override
        public RewardDetailsBaseModel createFromParcel(Parcel in) {
            return new RewardDetailsBaseModel(in);
        }
        @Override
        public RewardDetailsBaseModel[] newArray(int size) {
            return new RewardDetailsBaseModel[size];
        }
    };

    /**
     * A Parcel has no field names, so this must read in exactly the order writeToParcel writes.
     * That order follows neither the declarations nor the JSON: data comes after level, and
     * categoryName comes before rewardUnlockMsg. Swapping two String reads would silently exchange
     * their values, while a String landing in the Boolean or Integer slot throws
     * ClassCastException.
     */
    public RewardDetailsBaseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        pageCount = (String) in.readValue(String.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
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
        level = (String) in.readValue(String.class.getClassLoader());
        // readList appends into the list it is given, so a fresh ArrayList is needed here. A null
        // list written by writeList reads back as this empty list, so a parceled copy never has
        // null data. The RewardInfoModel class loader lets each element's stored class name
        // resolve to that class's CREATOR.
        data = new ArrayList<>();
        in.readList(data, com.lorrenia.models_module.rewards.RewardInfoModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        activeRewards = (String) in.readValue(String.class.getClassLoader());
        activeRewardsText = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        rewardUnlockMsg = (String) in.readValue(String.class.getClassLoader());
        cobaltLevelMsg = (String) in.readValue(String.class.getClassLoader());
        silverLevelMsg = (String) in.readValue(String.class.getClassLoader());
        goldLevelMsg = (String) in.readValue(String.class.getClassLoader());
        spectraLevelMsg = (String) in.readValue(String.class.getClassLoader());
        spectraPrimeLevelMsg = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson calls this no-arg constructor, so initializers such as the empty categoryName are in
     * place before JSON values are applied.
     */
    public RewardDetailsBaseModel() {
    }

    public Boolean getStatus() {
        return status;
    }

    public String getPageCount() {
        return pageCount;
    }

    /**
     * Returns the live list, not a copy, so items the caller adds or removes change this object.
     */
    public List<RewardInfoModel> getData() {
        return data;
    }

    public String getActiveRewards() {
        return activeRewards;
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

    public String getActiveRewardsText() {
        return activeRewardsText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageCount);
        dest.writeValue(pageNo);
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
        dest.writeValue(level);
        // writeList stores a length and then writes each RewardInfoModel with writeValue, which
        // records the class name so readList can recreate every element.
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(activeRewards);
        dest.writeValue(activeRewardsText);
        dest.writeValue(categoryName);
        dest.writeValue(rewardUnlockMsg);
        dest.writeValue(cobaltLevelMsg);
        dest.writeValue(silverLevelMsg);
        dest.writeValue(goldLevelMsg);
        dest.writeValue(spectraLevelMsg);
        dest.writeValue(spectraPrimeLevelMsg);
    }
}
