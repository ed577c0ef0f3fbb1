/*
 * Holds the level and rewards response for a user profile, filled by Gson through the
 * @SerializedName keys and carried between Android components as a Parcelable. Besides scalar
 * headings and counts, it nests a list of level entries, a list of summary entries and one
 * LorreniaLevelCreatePostResponse block. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them; this order differs from the field declaration order and is
 * independent of the JSON key names.
 */
package com.lordador.activitys.profile.level;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LorreniaLevelBaseResponse implements Parcelable
{
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;

    /**
     * Defaults to "0" when Gson builds the object through the no-arg constructor and the key is
     * absent; unparcelling replaces it with whatever value was written.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String Badge_Status = "0";

    @SerializedName("Rewards_Msg")
    @Expose
    private String rewardsMsg = "0";

    @SerializedName("Heading")
    @Expose
    private String heading;
    @SerializedName("Legend_Heading")
    @Expose
    private String legendHeading;
    @SerializedName("Summary_Heading")
    @Expose
    private String summaryHeading;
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
    @SerializedName("Total_Count")
    @Expose
    private String totalCount;
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Count_V2")
    @Expose
    private String countV2;
    @SerializedName("Count_Text")
    @Expose
    private String countText;
    /**
     * Stays null unless the JSON carries the "data" key, so callers of getData() on a Gson-built
     * instance must allow for null.
     */
    @SerializedName("data")
    @Expose
    private List<LorreniaLevelResponse> data = null;
    @SerializedName("summary")
    @Expose
    private List<LorreniaLevelSummeryResponse> summary = null;
    @SerializedName("Legend_Heading1")
    @Expose
    private String legendHeading1;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;

    @SerializedName("unlock_rewards_create_post")
    @Expose
    private LorreniaLevelCreatePostResponse unlock_rewards_create_post = null;

    public String getBadge_Status() {
        return Badge_Status;
    }

    public String getHeading() {
        return heading;
    }

    public String getLegendHeading() {
        return legendHeading;
    }

    public String getSummaryHeading() {
        return summaryHeading;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    /**
     * The only setter, so userFirstName is the one field callers can change after parsing.
     */
    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getCount() {
        return count;
    }

    public String getCountText() {
        return countText;
    }

    public List<LorreniaLevelResponse> getData() {
        return data;
    }

    public List<LorreniaLevelSummeryResponse> getSummary() {
        return summary;
    }

    public String getLegendHeading1() {
        return legendHeading1;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public String getRewardsMsg() {
        return rewardsMsg;
    }
    public String getCountV2() {
        return countV2;
    }

    public LorreniaLevelCreatePostResponse getUnlock_rewards_create_post() {
        return unlock_rewards_create_post;
    }

    /**
     * Gson uses this no-arg constructor, which is what keeps the "0" defaults on Badge_Status and
     * rewardsMsg when their keys are missing.
     */
    public LorreniaLevelBaseResponse() {
    }

    /**
     * Reads values in the writeToParcel sequence; legendHeading1 comes straight after
     * legendHeading here, so moving either read without the matching write shifts every later
     * field.
     */
    public LorreniaLevelBaseResponse(Parcel in) {
        this.status = (Boolean) in.readValue((Boolean.class.getClassLoader()));
        this.code = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.heading = (String) in.readValue((String.class.getClassLoader()));
        this.legendHeading = (String) in.readValue((String.class.getClassLoader()));
        this.legendHeading1 = (String) in.readValue((String.class.getClassLoader()));
        this.summaryHeading = (String) in.readValue((String.class.getClassLoader()));
        this.currentLevel = (String) in.readValue((String.class.getClassLoader()));
        this.userFirstName = (String) in.readValue((String.class.getClassLoader()));
        this.userPictMediaPath = (String) in.readValue((String.class.getClassLoader()));
        this.milesExplurged = (String) in.readValue((String.class.getClassLoader()));
        this.totalCount = (String) in.readValue((String.class.getClassLoader()));
        this.count = (String) in.readValue((String.class.getClassLoader()));
        this.countV2 = (String) in.readValue((String.class.getClassLoader()));
        this.countText = (String) in.readValue((String.class.getClassLoader()));
        // A fresh list is created before readList fills it, so an unparcelled copy starts from a
        // non-null list even where the Gson-built original held null.
        this.data = new ArrayList<>();
        in.readList(this.data, (LorreniaLevelResponse.class.getClassLoader()));
        this.summary = new ArrayList<>();
        in.readList(this.summary, (LorreniaLevelSummeryResponse.class.getClassLoader()));
        this.message = (String) in.readValue((String.class.getClassLoader()));
        this.userThumbProfilePic = (String) in.readValue((String.class.getClassLoader()));

        // These three are written last and so are read last; adding a field in the middle of both
        // methods would keep them aligned, but changing only one side would not.
        this.Badge_Status = (String) in.readValue((String.class.getClassLoader()));
        this.rewardsMsg = (String) in.readValue((String.class.getClassLoader()));
        // readValue rebuilds the nested block through the CREATOR of the class recorded by
        // writeValue; a null block is written as null and read back as null.
        this.unlock_rewards_create_post = (LorreniaLevelCreatePostResponse) in.readValue((LorreniaLevelCreatePostResponse.class.getClassLoader()));
    }


    /**
     * writeValue stores a type marker ahead of each value, which lets null strings and the nested
     * Parcelable block be written and restored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(heading);
        dest.writeValue(legendHeading);
        dest.writeValue(legendHeading1);
        dest.writeValue(summaryHeading);
        dest.writeValue(currentLevel);
        dest.writeValue(userFirstName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(milesExplurged);
        dest.writeValue(totalCount);
        dest.writeValue(count);
        dest.writeValue(countV2);
        dest.writeValue(countText);
        dest.writeList(data);
        dest.writeList(summary);
        dest.writeValue(message);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(Badge_Status);
        dest.writeValue(rewardsMsg);
        dest.writeValue(unlock_rewards_create_post);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds the object, for example from Intent
     * extras or a Bundle.
     */
    public static final Parcelable.Creator<LorreniaLevelBaseResponse> CREATOR = new Parcelable.Creator<LorreniaLevelBaseResponse>() {


        public LorreniaLevelBaseResponse createFromParcel(Parcel in) {
            return new LorreniaLevelBaseResponse(in);
        }

        public LorreniaLevelBaseResponse[] newArray(int size) {
            return (new LorreniaLevelBaseResponse[size]);
        }
    };
}
