/*
 * Holds one notification entry as Gson maps it from JSON, where each @SerializedName key fills the
 * field below it, and lets the same object pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel share one fixed field order, because Parcel values are read
 * back by position and not by name. Adding a parcelled field means inserting it at the same
 * position in both methods. NotificationLabels is a nested Parcelable for the label list and
 * follows the same pattern. Three fields carry no annotations and are never written to the parcel.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse implements Parcelable {

    @SerializedName("Tagged_User")
    @Expose
    private String taggedUser;
    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;
    @SerializedName("Post_ID")
    @Expose
    private String postID;
    @SerializedName("Notifi_ID")
    @Expose
    private String notifiID;
    @SerializedName("Updated_DateTime")
    @Expose
    private String updatedDateTime;
    @SerializedName("Notify_Type_ID")
    @Expose
    private String notifyTypeID;
    @SerializedName("Read_Unread")
    @Expose
    private String readUnread;
    @SerializedName("Msg_Title")
    @Expose
    private String msgTitle;
    @SerializedName("Msg_Message")
    @Expose
    private String msgMessage;
    @SerializedName("User_ProfilePic")
    @Expose
    private String userProfilePic;
    @SerializedName("Place_Name")
    @Expose
    private String placeName;
    @SerializedName("Total_Update_Count")
    @Expose
    private String totalUpdateCount;
    @SerializedName("Post_Type")
    @Expose
    private String postType;
    @SerializedName("City_ID")
    @Expose
    private String cityID;
    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("Activity_User_ID")
    @Expose
    private String activityUserID;
    @SerializedName("Msg_Sub_String")
    @Expose
    private String msgSubString;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;
    @SerializedName("Notify_Icon")
    @Expose
    private String notifyIcon;
    /**
     * Each element is a NotificationLabels built from one object of the JSON array; after a parcel
     * round trip the list is rebuilt by Parcel.readValue.
     */
    @SerializedName("Msg_Label")
    @Expose
    private List<NotificationLabels> Msg_Label;
    /**
     * The "0" default survives only when the JSON has no Reward_ID key: Gson calls the no-arg
     * constructor, which runs these initializers, and then overwrites only the keys that are
     * present. A parcel round trip copies whatever was written, including null.
     */
    @SerializedName("Reward_ID")
    @Expose
    private String rewardId = "0";
    @SerializedName("Badge_Status")
    @Expose
    private String badgeStatus = "0";
    @SerializedName("Profile_Type")
    @Expose
    private String profileType = "0";


    @SerializedName("Confetti_Data")
    @Expose
    private ConfettiData confettiData;

    @SerializedName("Int_Ad_Status")
    @Expose
    private String intAdStatus = "0";

    /**
     * Stays null when the JSON has no Int_Ad_Data key, so callers of getIntAdData must handle null
     * as well as an empty list.
     */
    @SerializedName("Int_Ad_Data")
    @Expose
    private List<IntAdDataResponse> intAdData = null;
    @SerializedName("Place_Id")
    @Expose
    private String placeId;
    @SerializedName("Ads_ID")
    @Expose
    private String adsID;
    @SerializedName("Advertiser_ID")
    @Expose
    private String advertiserID;

    /**
     * These three fields are not in writeToParcel, so an object rebuilt from a Parcel has
     * notificationData null, adsLoadStatus 0 and adLoaded false. Field initializers run before the
     * Parcel constructor body, and that body never assigns them.
     */
    private String notificationData = null;
    private int adsLoadStatus = 0;
    private boolean adLoaded = false;

    @SerializedName("Profile_Badge")
    @Expose
    private String profileBadge = "0";

    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("Category_Type")
    @Expose
    private String categoryType = "0";
    @SerializedName("Pin_Message_ID")
    @Expose
    private String Pin_Message_ID = "";
    @SerializedName("Campaign_ID")
    @Expose
    private String Campaign_ID = "";
    @SerializedName("Notify_Source")
    @Expose
    private String Notify_Source = "";

    /**
     * Gson uses this constructor, which is why the field defaults such as "0" apply to keys
     * missing from the JSON.
     */
    public NotificationResponse() {
    }

    /**
     * Reads 36 values in exactly the order writeToParcel writes them. For example, userTokenKey is
     * the 13th value both read and written. One value read out of place would shift every later
     * value into the wrong field, or make a cast fail.
     */
    public NotificationResponse(Parcel in) {
        // For String values readValue needs no class lookup; the loader argument matters only for
        // entries such as Parcelable objects, whose class must be found by name.
        _id = (String) in.readValue(String.class.getClassLoader());
        taggedUser = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        postID = (String) in.readValue(String.class.getClassLoader());
        notifiID = (String) in.readValue(String.class.getClassLoader());
        updatedDateTime = (String) in.readValue(String.class.getClassLoader());
        notifyTypeID = (String) in.readValue(String.class.getClassLoader());
        readUnread = (String) in.readValue(String.class.getClassLoader());
        msgTitle = (String) in.readValue(String.class.getClassLoader());
        msgMessage = (String) in.readValue(String.class.getClassLoader());
        userProfilePic = (String) in.readValue(String.class.getClassLoader());
        placeName = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        totalUpdateCount = (String) in.readValue(String.class.getClassLoader());
        postType = (String) in.readValue(String.class.getClassLoader());
        cityID = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        activityUserID = (String) in.readValue(String.class.getClassLoader());
        msgSubString = (String) in.readValue(String.class.getClassLoader());
        userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        // badgeStatus comes before rewardId here although the fields are declared the other way
        // round; the order follows writeToParcel, not the declarations.
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        rewardId = (String) in.readValue(String.class.getClassLoader());
        notifyIcon = (String) in.readValue(String.class.getClassLoader());
        // Raw cast of the List that readValue rebuilds; the NotificationLabels loader lets Parcel
        // find that class's CREATOR for each element written as a Parcelable.
        Msg_Label = (List) in.readValue(NotificationLabels.class.getClassLoader());
        confettiData = (ConfettiData) in.readValue(ConfettiData.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        intAdStatus = (String) in.readValue(String.class.getClassLoader());
        intAdData = (List) in.readValue(IntAdDataResponse.class.getClassLoader());
        placeId = (String) in.readValue(String.class.getClassLoader());
        adsID = (String) in.readValue(String.class.getClassLoader());
        advertiserID = (String) in.readValue(String.class.getClassLoader());
        profileBadge = (String) in.readValue(String.class.getClassLoader());
        // The last four reads end with Notify_Source and then Campaign_ID, matching the last two
        // writes.
        categoryType = (String) in.readValue(String.class.getClassLoader());
        Pin_Message_ID = (String) in.readValue(String.class.getClassLoader());
        Notify_Source = (String) in.readValue(String.class.getClassLoader());
        Campaign_ID = (String) in.readValue(String.class.getClassLoader());
    }

    public String getTaggedUser() {
        return taggedUser;
    }


    public String getUserFirstName() {
        return userFirstName;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getNotifiID() {
        return notifiID;
    }

    public void setNotifiID(String notifiID) {
        this.notifiID = notifiID;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }


    public String getNotifyTypeID() {
        return notifyTypeID;
    }


    public String getReadUnread() {
        return readUnread;
    }

    public void setReadUnread(String readUnread) {
        this.readUnread = readUnread;
    }

    public String getMsgTitle() {
        return msgTitle;
    }


    public String getMsgMessage() {
        return msgMessage;
    }

    public void setMsgMessage(String msgMessage) {
        this.msgMessage = msgMessage;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }


    public String getPlaceName() {
        return placeName;
    }


    public String getUserTokenKey() {
        return userTokenKey;
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    /**
     * Declared here, away from the other JSON fields, but parcelled 13th, between placeName and
     * totalUpdateCount. Gson fills it from the User_TokenKey key.
     */
    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;


    public String getPostType() {
        return postType;
    }





    public String getCityID() {
        return cityID;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public String getActivityUserID() {
        return activityUserID;
    }

    public void setActivityUserID(String activityUserID) {
        this.activityUserID = activityUserID;
    }

    public String getMsgSubString() {
        return msgSubString;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setMsgSubString(String msgSubString) {
        this.msgSubString = msgSubString;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }


    public String getBadgeStatus() {
        return badgeStatus;
    }


    public String getNotifyIcon() {
        return notifyIcon;
    }

    public List<NotificationLabels> getMsg_Label() {
        return Msg_Label;
    }

    public ConfettiData getConfettiData() {
        return confettiData;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getIntAdStatus() {
        return intAdStatus;
    }

    public List<IntAdDataResponse> getIntAdData() {
        return intAdData;
    }

    /**
     * The value lives only in memory: no getter is shown, and writeToParcel does not write it.
     */
    public void setAdsLoadStatus(int adsLoadStatus) {
        this.adsLoadStatus = adsLoadStatus;
    }

    /**
     * Like adsLoadStatus, this flag is lost after a Parcel round trip and comes back as false.
     */
    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getAdsID() {
        return adsID;
    }

    public String getAdvertiserID() {
        return advertiserID;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    public String getCategoryType() {
        return categoryType;
    }
    public String get_id() {
        return _id;
    }

    public String getPin_Message_ID() {
        return Pin_Message_ID;
    }
    public String getCampaign_ID() {
        return Campaign_ID;
    }
    public String getNotify_Source() {
        return Notify_Source;
    }

    /**
     * Returns 0 because none of the contents is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(taggedUser);
        dest.writeValue(userFirstName);
        dest.writeValue(postID);
        dest.writeValue(notifiID);
        dest.writeValue(updatedDateTime);
        dest.writeValue(notifyTypeID);
        dest.writeValue(readUnread);
        dest.writeValue(msgTitle);
        dest.writeValue(msgMessage);
        dest.writeValue(userProfilePic);
        dest.writeValue(placeName);
        dest.writeValue(userTokenKey);
        dest.writeValue(totalUpdateCount);
        dest.writeValue(postType);
        dest.writeValue(cityID);
        dest.writeValue(countryCode);
        dest.writeValue(activityUserID);
        dest.writeValue(msgSubString);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(badgeStatus);
        dest.writeValue(rewardId);
        dest.writeValue(notifyIcon);
        // Parcel writes the list length and then each element through writeValue, so
        // NotificationLabels elements go through their own writeToParcel.
        dest.writeValue(Msg_Label);
        dest.writeValue(confettiData);
        dest.writeValue(profileType);
        dest.writeValue(intAdStatus);
        dest.writeValue(intAdData);
        dest.writeValue(placeId);
        dest.writeValue(adsID);
        dest.writeValue(advertiserID);
        dest.writeValue(profileBadge);
        dest.writeValue(categoryType);
        dest.writeValue(Pin_Message_ID);
        dest.writeValue(Notify_Source);
        dest.writeValue(Campaign_ID);

    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a NotificationResponse,
     * or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<NotificationResponse> CREATOR = new Parcelable.Creator<NotificationResponse>() {
        @Override
        public NotificationResponse createFromParcel(Parcel in) {
            return new NotificationResponse(in);
        }

        @Override
        public NotificationResponse[] newArray(int size) {
            return new NotificationResponse[size];
        }
    };

    /**
     * One entry of the Msg_Label array, holding a single string from the JSON key "Msg".
     */
    public static class NotificationLabels implements Parcelable {

        @SerializedName("Msg")
        @Expose
        private String Msg;
        public NotificationLabels() {
        }

        public String getMsg() {
            return Msg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only value written, so the Parcel constructor below reads exactly one value
            // back.
            dest.writeValue(Msg);
        }

        public NotificationLabels(Parcel in) {
            Msg = (String) in.readValue(String.class.getClassLoader());
        }

        public static final Parcelable.Creator<NotificationLabels> CREATOR = new Parcelable.Creator<NotificationLabels>() {
            @Override
            public NotificationLabels createFromParcel(Parcel in) {
                return new NotificationLabels(in);
            }

            @Override
            public NotificationLabels[] newArray(int size) {
                return new NotificationLabels[size];
            }
        };
    }
}
