/*
 * Models a profile-level response: headings, the current level, the user's name and pictures,
 * several counts kept as Strings, lists of level rows and summary rows, badge and profile values,
 * and a nested unlock-rewards block. Gson fills it from the JSON keys, and because the no-args
 * constructor runs the field initializers, a missing "Badge_Status", "Rewards_Msg",
 * "Profile_Badge" or "Profile_Type" key leaves "0". The Parcel constructor and writeToParcel move
 * all twenty-three fields in one fixed order, with the two lists going through writeList and
 * readArrayList and the nested block through writeValue and readValue.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LorreniaLevelBaseResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("Heading")
    @Expose
    private String Heading;
    @SerializedName("Legend_Heading")
    @Expose
    private String Legend_Heading;
    @SerializedName("Legend_Heading1")
    @Expose
    private String Legend_Heading1;
    @SerializedName("Summary_Heading")
    @Expose
    private String Summary_Heading;
    @SerializedName("Current_Level")
    @Expose
    private String Current_Level;
    @SerializedName("User_FirstName")
    @Expose
    private String User_FirstName;
    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String User_Pict_MediaPath;
    @SerializedName("Miles_Explurged")
    @Expose
    private String Miles_Explurged;
    @SerializedName("Total_Count")
    @Expose
    private String Total_Count;
    @SerializedName("Count")
    @Expose
    private String Count;
    @SerializedName("Count_V2")
    @Expose
    private String Count_V2;
    @SerializedName("Count_Text")
    @Expose
    private String Count_Text;
    @SerializedName("data")
    @Expose
    private List<LorreniaLevelResponse> data = null;
    @SerializedName("summary")
    @Expose
    private List<LorreniaLevelSummeryResponse> summary = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String User_Thumb_ProfilePic;
    /**
     * The "0" initializer applies only to objects built by the no-args constructor; the Parcel
     * constructor overwrites it with whatever was written, including null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String Badge_Status = "0";
    @SerializedName("Rewards_Msg")
    @Expose
    private String Rewards_Msg = "0";
    /**
     * This stays null when the JSON has no such key; writeValue and readValue carry a null through
     * a Parcel as null.
     */
    @SerializedName("unlock_rewards_create_post")
    @Expose
    private LorreniaLevelCreatePostResponse unlock_rewards_create_post = null;
    @SerializedName("Profile_Badge")
    @Expose
    private String Profile_Badge = "0";
    @SerializedName("Profile_Type")
    @Expose
    private String Profile_Type = "0";

    /**
     * No args constructor for use in serialization
     */
    public LorreniaLevelBaseResponse() {
    }

    /**
     * The twenty-three reads follow writeToParcel one for one. Profile_Type is read before
     * Profile_Badge, the reverse of their declaration order, because writeToParcel writes them
     * that way. For example, moving Profile_Badge's read first would put the Profile_Type string
     * into Profile_Badge and the other way round, with no error raised.
     */
    public LorreniaLevelBaseResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        Heading = (String) in.readValue(String.class.getClassLoader());
        Legend_Heading = (String) in.readValue(String.class.getClassLoader());
        Legend_Heading1 = (String) in.readValue(String.class.getClassLoader());
        Summary_Heading = (String) in.readValue(String.class.getClassLoader());
        Current_Level = (String) in.readValue(String.class.getClassLoader());
        User_FirstName = (String) in.readValue(String.class.getClassLoader());
        User_Pict_MediaPath = (String) in.readValue(String.class.getClassLoader());
        Miles_Explurged = (String) in.readValue(String.class.getClassLoader());
        Total_Count = (String) in.readValue(String.class.getClassLoader());
        Count = (String) in.readValue(String.class.getClassLoader());
        Count_V2 = (String) in.readValue(String.class.getClassLoader());
        Count_Text = (String) in.readValue(String.class.getClassLoader());
        // readArrayList returns null for a list written as null. Otherwise it rebuilds each
        // element from the class name stored by writeList, using this class loader to find the
        // CREATOR.
        data = in.readArrayList(LorreniaLevelResponse.class.getClassLoader());
        summary = in.readArrayList(LorreniaLevelSummeryResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        User_Thumb_ProfilePic = (String) in.readValue(String.class.getClassLoader());
        Badge_Status = (String) in.readValue(String.class.getClassLoader());
        Rewards_Msg = (String) in.readValue(String.class.getClassLoader());
        // Nested Parcelable read via readValue. It relies on
        // LorreniaLevelCreatePostResponse.CREATOR.
        unlock_rewards_create_post = (LorreniaLevelCreatePostResponse) in.readValue(LorreniaLevelCreatePostResponse.class.getClassLoader());
        Profile_Type = (String) in.readValue(String.class.getClassLoader());
        Profile_Badge = (String) in.readValue(String.class.getClassLoader());
    }

    public String getBadge_Status() {
        return Badge_Status;
    }

    public String getHeading() {
        return Heading;
    }

    public String getLegendHeading() {
        return Legend_Heading;
    }

    public String getSummaryHeading() {
        return Summary_Heading;
    }

    public String getCurrentLevel() {
        return Current_Level;
    }

    public String getUserFirstName() {
        return User_FirstName;
    }

    /**
     * User_FirstName is the only field with a setter, so it is the only value callers can change
     * after parsing.
     */
    public void setUserFirstName(String User_FirstName) {
        this.User_FirstName = User_FirstName;
    }

    public String getTotalCount() {
        return Total_Count;
    }

    public String getCount() {
        return Count;
    }

    public String getCountText() {
        return Count_Text;
    }

    public List<LorreniaLevelResponse> getData() {
        return data;
    }

    public List<LorreniaLevelSummeryResponse> getSummary() {
        return summary;
    }

    public String getLegendHeading1() {
        return Legend_Heading1;
    }


    /**
     * A new field must be written here and read in the Parcel constructor at the same position;
     * adding it at the end of both keeps the existing positions unchanged.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(Heading);
        dest.writeValue(Legend_Heading);
        dest.writeValue(Legend_Heading1);
        dest.writeValue(Summary_Heading);
        dest.writeValue(Current_Level);
        dest.writeValue(User_FirstName);
        dest.writeValue(User_Pict_MediaPath);
        dest.writeValue(Miles_Explurged);
        dest.writeValue(Total_Count);
        dest.writeValue(Count);
        dest.writeValue(Count_V2);
        dest.writeValue(Count_Text);
        dest.writeList(data);
        dest.writeList(summary);
        dest.writeValue(message);
        dest.writeValue(User_Thumb_ProfilePic);
        dest.writeValue(Badge_Status);
        dest.writeValue(Rewards_Msg);

        // writeValue records the Parcelable's class name before that object's own writeToParcel
        // output, which lets readValue find the right CREATOR.
        dest.writeValue(unlock_rewards_create_post);
        dest.writeValue(Profile_Type);
        dest.writeValue(Profile_Badge);
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public static final Creator<LorreniaLevelBaseResponse> CREATOR = new Creator<LorreniaLevelBaseResponse>() {
        @Override
        public LorreniaLevelBaseResponse createFromParcel(Parcel in) {
            return new LorreniaLevelBaseResponse(in);
        }

        @Override
        public LorreniaLevelBaseResponse[] newArray(int size) {
            return new LorreniaLevelBaseResponse[size];
        }
    };

    public String getUserThumbProfilePic() {
        return User_Thumb_ProfilePic;
    }

    public String getRewardsMsg() {
        return Rewards_Msg;
    }

    public String getCountV2() {
        return Count_V2;
    }

    /**
     * Returns null when the response carried no unlock-rewards block.
     */
    public LorreniaLevelCreatePostResponse getUnlock_rewards_create_post() {
        return unlock_rewards_create_post;
    }

    public String getProfileBadge() {
        return Profile_Badge;
    }

    public String getProfileType() {
        return Profile_Type;
    }
}
