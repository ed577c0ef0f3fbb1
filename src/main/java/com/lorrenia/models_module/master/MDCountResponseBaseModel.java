/*
 * Models a large response object. Gson fills its fields from the JSON keys named in
 * @SerializedName: user identity and status values, location, dialog headings and messages,
 * privacy and reward text, ad data, icon data and several nested objects. The object can also be
 * parcelled. The Parcel constructor reads each field with readValue and writeToParcel writes each
 * with writeValue, in one shared sequence that does not follow the order of the field
 * declarations. Getters expose most fields, and a small set of setters lets callers replace the
 * user ID, token and private keys, FCM device key, country code, city ID, reward image and app
 * icon after parsing.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.MasterDataAdModel;
import com.lorrenia.models_module.showcase.ShowcaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MDCountResponseBaseModel implements Parcelable {

    /**
     * userId and the deactivate/delete and account request strings start as "", so a missing key
     * yields an empty string. Fields declared without an initializer stay null when their key is
     * missing.
     */
    @Expose
    @SerializedName("User_ID")
    private String userId = "";

    @Expose
    @SerializedName("User_Deactivate_Delete_Status")
    private String User_Deactivate_Delete_Status = "";

    @Expose
    @SerializedName("User_Deactivate_Delete_Msg")
    private String User_Deactivate_Delete_Msg = "";

    @Expose
    @SerializedName("User_Deactivate_Delete_Heading")
    private String User_Deactivate_Delete_Heading = "";



    @Expose
    @SerializedName("Account_Req_Heading")
    private String Account_Req_Heading = "";

    @Expose
    @SerializedName("Account_Req_Msg")
    private String Account_Req_Msg = "";

    /**
     * Boxed Integer, so a missing Video_Trim_Length key leaves null rather than 0; unboxing that
     * null into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("Video_Trim_Length")
    private Integer Video_Trim_Length;


    /**
     * status is a Boolean, so besides true and false it is null when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;


    @Expose
    @SerializedName("code")
    private Integer code;

    /**
     * Gson parses the nested objects (data, showcaseResponse, Post_Msg_Data, appIcon,
     * appLaunchIcon, mockLocationMsg, monetizationAlert) recursively from JSON objects. In a
     * Parcel, each is written as one value and read back with the class loader the constructor
     * passes for it.
     */
    @Expose
    @SerializedName("data")
    private MDCountResponseModel data;


    @Expose
    @SerializedName("ShowcaseNew")
    private ShowcaseResponse showcaseResponse;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("Share_Heading")
    private String shareHeading;

    @Expose
    @SerializedName("Share_Text")
    private String shareText;


    @Expose
    @SerializedName("Privacy_Says")
    private String privacySays;

    @Expose
    @SerializedName("Privacy_Spread")
    private String privacySpread;

    @Expose
    @SerializedName("Says_Privacy_Msg")
    private String saysPrivacyMsg;

    @Expose
    @SerializedName("Spread_Privacy_Msg")
    private String spreadPrivacyMsg;

    @Expose
    @SerializedName("Rewards_Status")
    private String rewardsStatus;

    @Expose
    @SerializedName("Reward_Image")
    private String rewardImage;

    @Expose
    @SerializedName("Rewards_Msg")
    private String rewardsMsg;

    @Expose
    @SerializedName("Disclaimer_Heading")
    private String disclaimerHeading;

    @Expose
    @SerializedName("Disclaimer_Msg")
    private String disclaimerMsg;

    /**
     * FCMDeviceKey, userTokenKey and userPrivateKey have setters as well as getters. A value set
     * after parsing is the one writeToParcel later writes.
     */
    @Expose
    @SerializedName("FCM_Device_Key")
    private String FCMDeviceKey;

    @Expose
    @SerializedName("name_restriction")
    private String nameRestriction;

    @Expose
    @SerializedName("name_restriction_msg")
    private String nameRestrictionMsg;

    @Expose
    @SerializedName("Say_Post_Spread_Msg")
    private String Say_Post_Spread_Msg;


    @Expose
    @SerializedName("User_TokenKey")
    private String userTokenKey;

    @Expose
    @SerializedName("User_Private_Key")
    private String userPrivateKey;

    @Expose
    @SerializedName("Privacy_Media_Saved")
    private String privacyMediaSaved;

    @Expose
    @SerializedName("User_Country")
    private String userCountry;

    @Expose
    @SerializedName("User_City")
    private String userCity;

    @Expose
    @SerializedName("Country_Code")
    private String countryCode;

    @Expose
    @SerializedName("City_ID")
    private String cityID;

    @Expose
    @SerializedName("Profile_Type")
    private String profileType;

    /**
     * This field is public, as are monetizationAlert and the Switch_Account_Heading and
     * Switch_Account_Text strings, so callers can read and assign them directly. The two
     * Switch_Account strings can be reached only this way, since they have no getters.
     */
    @Expose
    @SerializedName("Invite_User_Deep_Link")
    public String Invite_User_Deep_Link;


    /**
     * Filled from the Int_Ad_Data JSON array; a missing key leaves null, not an empty list.
     */
    @Expose
    @SerializedName("Int_Ad_Data")
    private List<MasterDataAdModel> Int_Ad_Data;

    @Expose
    @SerializedName("Post_Msg_Data")
    private PostMsgDataModel Post_Msg_Data;

    /**
     * Defaults to "0" rather than "", so a response without User_Status reads as "0" from
     * getUserStatus().
     */
    @Expose
    @SerializedName("User_Status")
    private String userStatus = "0";

    @Expose
    @SerializedName("Suspended_Account_Msg")
    private String Suspended_Account_Msg = "";

    /**
     * The same AppIconMasterData type shown in this package, nested here under the App_Icon key.
     */
    @Expose
    @SerializedName("App_Icon")
    private AppIconMasterData appIcon;


    @Expose
    @SerializedName("Clarity_SDK_Status")
    private String Clarity_SDK_Status;

    @Expose
    @SerializedName("secureSocialAccountStatus")
    private String secureSocialAccountStatus;

    /**
     * Nested AppLaunchIconMasterData object for the App_Launch_Icon key; it is Parcelable, so it
     * can be written inside this object's Parcel.
     */
    @Expose
    @SerializedName("App_Launch_Icon")
    private AppLaunchIconMasterData appLaunchIcon;

    @Expose
    @SerializedName("Mock_Location_Msg")
    private MockLocationMsgMasterData mockLocationMsg;

    @Expose
    @SerializedName("social_Spread_allowed_fb")
    private String social_Spread_allowed_fb;

    @Expose
    @SerializedName("Monetization_Alert")
    public MonetizationAlert monetizationAlert;

    @Expose
    @SerializedName("Switch_Account_Heading")
    public String Switch_Account_Heading;

    @Expose
    @SerializedName("Switch_Account_Text")
    public String Switch_Account_Text;

    /**
     * Each readValue takes the next value in the sequence writeToParcel wrote, whatever the field
     * declaration order. For example, the eighth value is Video_Trim_Length, written just after
     * shareText. Initial defaults last only until overwritten here, so a null userStatus written
     * on the other side arrives as null, not "0".
     */
    public MDCountResponseBaseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        data = (MDCountResponseModel) in.readValue(MDCountResponseModel.class.getClassLoader());
        showcaseResponse = (ShowcaseResponse) in.readValue(ShowcaseResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        shareHeading = (String) in.readValue(String.class.getClassLoader());
        shareText = (String) in.readValue(String.class.getClassLoader());
        // readValue returns an Integer because writeToParcel wrote a boxed Integer at this
        // position; for boxed primitives and strings the loader argument plays no part.
        Video_Trim_Length = (Integer) in.readValue(String.class.getClassLoader());
        privacySays = (String) in.readValue(String.class.getClassLoader());
        privacySpread = (String) in.readValue(String.class.getClassLoader());
        saysPrivacyMsg = (String) in.readValue(String.class.getClassLoader());
        spreadPrivacyMsg = (String) in.readValue(String.class.getClassLoader());
        rewardsStatus = (String) in.readValue(String.class.getClassLoader());
        rewardImage = (String) in.readValue(String.class.getClassLoader());
        rewardsMsg = (String) in.readValue(String.class.getClassLoader());
        disclaimerHeading = (String) in.readValue(String.class.getClassLoader());
        disclaimerMsg = (String) in.readValue(String.class.getClassLoader());
        FCMDeviceKey = (String) in.readValue(String.class.getClassLoader());
        // userId is declared first but read nineteenth, after FCMDeviceKey; writeToParcel fixes
        // the sequence, not the declarations.
        userId = (String) in.readValue(String.class.getClassLoader());
        User_Deactivate_Delete_Status = (String) in.readValue(String.class.getClassLoader());
        User_Deactivate_Delete_Msg = (String) in.readValue(String.class.getClassLoader());
        User_Deactivate_Delete_Heading = (String) in.readValue(String.class.getClassLoader());
        Account_Req_Heading = (String) in.readValue(String.class.getClassLoader());
        Account_Req_Msg = (String) in.readValue(String.class.getClassLoader());
        nameRestriction = (String) in.readValue(String.class.getClassLoader());
        nameRestrictionMsg = (String) in.readValue(String.class.getClassLoader());
        Say_Post_Spread_Msg = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        userPrivateKey = (String) in.readValue(String.class.getClassLoader());
        privacyMediaSaved = (String) in.readValue(String.class.getClassLoader());
        userCountry = (String) in.readValue(String.class.getClassLoader());
        userCity = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        cityID = (String) in.readValue(String.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        Invite_User_Deep_Link = (String) in.readValue(String.class.getClassLoader());
        // readValue builds the list and uses the class loader to locate the element classes. The
        // cast to List<MasterDataAdModel> is unchecked, so a wrong element type would show up only
        // when an element is used.
        Int_Ad_Data = (List<MasterDataAdModel> ) in.readValue(MasterDataAdModel.class.getClassLoader());
        Post_Msg_Data = (PostMsgDataModel) in.readValue(PostMsgDataModel.class.getClassLoader());
        userStatus = (String) in.readValue(PostMsgDataModel.class.getClassLoader());
        Suspended_Account_Msg = (String) in.readValue(PostMsgDataModel.class.getClassLoader());
        // appIcon and appLaunchIcon are Parcelable classes of this package, so readValue rebuilds
        // each through its CREATOR field, which calls its Parcel constructor.
        appIcon = (AppIconMasterData) in.readValue(AppIconMasterData.class.getClassLoader());
        Clarity_SDK_Status = (String) in.readValue(AppIconMasterData.class.getClassLoader());
        secureSocialAccountStatus = (String) in.readValue(AppIconMasterData.class.getClassLoader());
        appLaunchIcon = (AppLaunchIconMasterData) in.readValue(AppIconMasterData.class.getClassLoader());
        mockLocationMsg = (MockLocationMsgMasterData) in.readValue(MockLocationMsgMasterData.class.getClassLoader());
        social_Spread_allowed_fb = (String) in.readValue(AppIconMasterData.class.getClassLoader());
        monetizationAlert = (MonetizationAlert) in.readValue(MonetizationAlert.class.getClassLoader());
        Switch_Account_Heading = (String) in.readValue(AppIconMasterData.class.getClassLoader());
        // The final read; a field added to the class must be read here at the end and written at
        // the end of writeToParcel.
        Switch_Account_Text = (String) in.readValue(AppIconMasterData.class.getClassLoader());

    }

    public static final Creator<MDCountResponseBaseModel> CREATOR = new Creator<MDCountResponseBaseModel>() {
        @Override
        public MDCountResponseBaseModel createFromParcel(Parcel in) {
            return new MDCountResponseBaseModel(in);
        }

        @Override
        public MDCountResponseBaseModel[] newArray(int size) {
            return new MDCountResponseBaseModel[size];
        }
    };

    public MDCountResponseBaseModel(){}

    public String getInvite_User_Deep_Link() {
        return Invite_User_Deep_Link;
    }

    public String getClarity_SDK_Status() {
        return Clarity_SDK_Status;
    }

    public String getPrivacyMediaSaved() {
        return privacyMediaSaved;
    }

    public String getSay_Post_Spread_Msg() {
        return Say_Post_Spread_Msg;
    }

    public String getAccount_Req_Heading() {
        return Account_Req_Heading;
    }

    public String getAccount_Req_Msg() {
        return Account_Req_Msg;
    }

    public String getUser_Deactivate_Delete_Heading() {
        return User_Deactivate_Delete_Heading;
    }

    public String getUser_Deactivate_Delete_Msg() {
        return User_Deactivate_Delete_Msg;
    }

    public String getUser_Deactivate_Delete_Status() {
        return User_Deactivate_Delete_Status;
    }

    /**
     * Returns null when the JSON had no Video_Trim_Length; check before unboxing.
     */
    public Integer getVideo_Trim_Length() {
        return Video_Trim_Length;
    }

    /**
     * Returns the boxed status; null means the key was absent, which is not the same as false.
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     @return
     The data
     */
    public MDCountResponseModel getData() {
        return data;
    }


    public ShowcaseResponse getShowcaseResponse() {
        return showcaseResponse;
    }

    public String getShareHeading() {
        return shareHeading;
    }

    public String getShareText() { return shareText; }

    public String getPrivacySpread() {
        return privacySpread;
    }

    public String getPrivacySays() {
        return privacySays;
    }

    public String getSaysPrivacyMsg() {
        return saysPrivacyMsg;
    }

    public String getSpreadPrivacyMsg() {
        return spreadPrivacyMsg;
    }

    public String getRewardImage() {
        return rewardImage;
    }



    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public String getRewardsMsg() {
        return rewardsMsg;
    }

    public String getFCMDeviceKey() {
        return FCMDeviceKey;
    }

    public void setFCMDeviceKey(String FCMDeviceKey) {
        this.FCMDeviceKey = FCMDeviceKey;
    }

    /**
     * Returns "" rather than null when the JSON had no User_ID, because of the field initializer;
     * after a parcel round trip it returns whatever was written, null included.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNameRestriction() {
        return nameRestriction;
    }

    public String getNameRestrictionMsg() {
        return nameRestrictionMsg;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }

    /**
     * writeToParcel reads the fields when it runs, so a token set here before parcelling is the
     * value written.
     */
    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public String getUserPrivateKey() {
        return userPrivateKey;
    }

    public void setUserPrivateKey(String userPrivateKey) {
        this.userPrivateKey = userPrivateKey;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCityID() {
        return cityID;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public List<MasterDataAdModel> getInt_Ad_Data() {
        return Int_Ad_Data;
    }

    public PostMsgDataModel getPost_Msg_Data() {
        return Post_Msg_Data;
    }

    /**
     * Returns "0" when User_Status was absent from the JSON.
     */
    public String getUserStatus() {
        return userStatus;
    }

    public String getSuspended_Account_Msg() {
        return Suspended_Account_Msg;
    }

    public AppIconMasterData getAppIcon() {
        return appIcon;
    }

    /**
     * Replaces the nested icon object; null is accepted, written to a Parcel as a null value and
     * read back as null.
     */
    public void setAppIcon(AppIconMasterData appIcon) {
        this.appIcon = appIcon;
    }

    public String getSecureSocialAccountStatus() {
        return secureSocialAccountStatus;
    }

    public MockLocationMsgMasterData getMockLocationMsg() {
        return mockLocationMsg;
    }

    public String getSocial_Spread_allowed_fb() {
        return social_Spread_allowed_fb;
    }
    public MonetizationAlert getMonetizationAlert() {
        return monetizationAlert;
    }


    @Override
    public int describeContents() {
        // Zero declares no file descriptors in this object's own flattened form; nested objects
        // are written through writeValue inside it.
        return 0;
    }

    // Must write values in the same order the Parcel constructor reads them
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writing a field twice or skipping one shifts every later value. The constructor would
        // then cast a value to the wrong type and throw ClassCastException, or silently swap two
        // strings.
        parcel.writeValue(status);
        parcel.writeValue(code);
        parcel.writeValue(data);
        parcel.writeValue(showcaseResponse);
        parcel.writeValue(message);
        parcel.writeValue(shareHeading);
        parcel.writeValue(shareText);
        // Written eighth, between shareText and privacySays, to match its read position even
        // though it is declared elsewhere among the fields.
        parcel.writeValue(Video_Trim_Length);
        parcel.writeValue(privacySays);
        parcel.writeValue(privacySpread);
        parcel.writeValue(saysPrivacyMsg);
        parcel.writeValue(spreadPrivacyMsg);
        parcel.writeValue(rewardsStatus);
        parcel.writeValue(rewardImage);
        parcel.writeValue(rewardsMsg);
        parcel.writeValue(disclaimerHeading);
        parcel.writeValue(disclaimerMsg);
        parcel.writeValue(FCMDeviceKey);
        parcel.writeValue(userId);
        parcel.writeValue(User_Deactivate_Delete_Status);
        parcel.writeValue(User_Deactivate_Delete_Msg);
        parcel.writeValue(User_Deactivate_Delete_Heading);
        parcel.writeValue(Account_Req_Heading);
        parcel.writeValue(Account_Req_Msg);
        parcel.writeValue(nameRestriction);
        parcel.writeValue(nameRestrictionMsg);
        parcel.writeValue(Say_Post_Spread_Msg);
        parcel.writeValue(userTokenKey);
        parcel.writeValue(userPrivateKey);
        parcel.writeValue(privacyMediaSaved);
        parcel.writeValue(userCountry);
        parcel.writeValue(userCity);
        parcel.writeValue(countryCode);
        parcel.writeValue(cityID);
        parcel.writeValue(profileType);
        parcel.writeValue(Invite_User_Deep_Link);
        // The ad list is written as one value, each element in turn; a null list is written as a
        // null value.
        parcel.writeValue(Int_Ad_Data);
        parcel.writeValue(Post_Msg_Data);
        parcel.writeValue(userStatus);
        parcel.writeValue(Suspended_Account_Msg);
        // appIcon is Parcelable, so writeValue writes its class name and then its own five strings
        // at this position.
        parcel.writeValue(appIcon);
        parcel.writeValue(Clarity_SDK_Status);
        parcel.writeValue(secureSocialAccountStatus);
        parcel.writeValue(appLaunchIcon);
        parcel.writeValue(mockLocationMsg);
        parcel.writeValue(social_Spread_allowed_fb);
        parcel.writeValue(monetizationAlert);
        parcel.writeValue(Switch_Account_Heading);
        // The last value written; anything appended here must also be appended as the last read in
        // the Parcel constructor.
        parcel.writeValue(Switch_Account_Text);


    }
}
