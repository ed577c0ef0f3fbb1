/*
 * Holds the user record returned by a login call. Gson fills the fields from the JSON keys named
 * in each @SerializedName, and the object is then passed between Android components as a
 * Parcelable. Every value except one is kept as a String, including flags and counts such as the
 * badge status, so callers must parse them themselves; one nested object carries compression
 * settings. The Parcel constructor and writeToParcel must list the fields in the same order,
 * because a Parcel stores values by position, not by name, and CREATOR is the hook Android uses to
 * rebuild an instance from a Parcel.
 */
package com.lorrenia.models_module.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plain data holder with no validation: getters return whatever Gson or the Parcel supplied, and
 * for most fields that is null when the key was missing.
 */
public class LoginResponseModel implements Parcelable {

    /**
     * Only the first five fields have initializers. With the public no-argument constructor
     * present, Gson keeps these values when the JSON omits the key, so the badge status reads "0"
     * and the other four read as empty strings rather than null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private  String badgeStatus="0";
    @SerializedName("User_Bio")
    @Expose
    private  String userBio="";
    @SerializedName("Chat_Enable")
    @Expose
    private  String Chat_Enable="";
    @SerializedName("User_Handle")
    @Expose
    private  String userHandle="";

    @SerializedName("Profile_Type")
    @Expose
    private String profileType="";

    /**
     * From here on, fields have no initializer, so a JSON key that is absent leaves the field
     * null, and its getter returns that null.
     */
    @SerializedName("User_Primary_Email")
    @Expose
    private String userPrimaryEmail;
    @SerializedName("User_Secondry_Email")
    @Expose
    private String userSecondryEmail;
    @SerializedName("User_Primary_Mobile")
    @Expose
    private String userPrimaryMobile;
    @SerializedName("User_Secondry_Mobile")
    @Expose
    private String userSecondryMobile;
    @SerializedName("Notify_Count")
    @Expose
    private String notifyCount;
    @SerializedName("OPT_Verify_Status")
    @Expose
    private String oPTVerifyStatus;
    @SerializedName("Ver_OTP")
    @Expose
    private String verOTP;
    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;
    @SerializedName("Explurged_Score")
    @Expose
    private String explurgedScore;
    @SerializedName("Explurged_Level")
    @Expose
    private String explurgedLevel;
    /**
     * Identifiers are stored as Strings exactly as the server sent them, so no numeric parsing or
     * range check happens here.
     */
    @SerializedName("User_ID")
    @Expose
    private String userID;
    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;
    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String userPictMediaPath;
    @SerializedName("User_Cover_Pic")
    @Expose
    private String userCoverPic;
    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;
    @SerializedName("User_Account_Type")
    @Expose
    private String userAccountType;
    @SerializedName("User_Dob")
    @Expose
    private String userDob;
    @SerializedName("User_Gender")
    @Expose
    private String userGender;
    @SerializedName("User_RegistrationDate")
    @Expose
    private String userRegistrationDate;
    @SerializedName("User_Country")
    @Expose
    private String userCountry;
    @SerializedName("User_City")
    @Expose
    private String userCity;
    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("City_ID")
    @Expose
    private String cityID;
    @SerializedName("Web_Privacy")
    @Expose
    private String webPrivacy;
    @SerializedName("Web_Terms")
    @Expose
    private String webTerms;
    @SerializedName("Web_Support")
    @Expose
    private String webSupport;
    @SerializedName("Web_Exp_Video")
    @Expose
    private String webExpVideo;
    @SerializedName("User_MediaPath_Large")
    @Expose
    private String userMediaPathLarge;
    @SerializedName("FCM_Device_Key")
    @Expose
    private String fCMDeviceKey;
    @SerializedName("User_Email_Mobile")
    @Expose
    private String userEmailMobile;
    @SerializedName("User_Private_Key")
    @Expose
    private String userPrivateKey;
    @SerializedName("Device_ID")
    @Expose
    private String deviceID;
    @SerializedName("Account_Verify_Status")
    @Expose
    private String accountVerifyStatus;
    @SerializedName("Contact_Sync")
    @Expose
    private String contact_sync;
    @SerializedName("Showcase")
    @Expose
    private String showcase;
    @SerializedName("Compression_Image_Width")
    @Expose
    private String compression_image_width;
    @SerializedName("Compression_Image_Height")
    @Expose
    private String compression_image_height;
    @SerializedName("Compression_Image_Quality")
    @Expose
    private String compression_image_quality;

    /**
     * This is the only non-String field: a nested JSON object that Gson maps onto
     * LoginCompressInfoModel instead of a flat value.
     */
    @SerializedName("Android_Compression_Info")
    @Expose
    private LoginCompressInfoModel loginCompressInfoModel;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;
      @SerializedName("User_Profile_Cover")
      @Expose
      private String userProfileCover;
    @SerializedName("User_Wall_ProfilePic")
    @Expose
    private String userWallProfilePic;
    /**
     * This field has both a getter and a setter, so a caller can fill it after deserialization;
     * like every other field, it is written into the Parcel.
     */
    @SerializedName("User_Password")
    @Expose
    private String User_Password;
    @SerializedName("Explurge_Count")
    @Expose
    private String ExplurgeCount;

    /**
     * Returns the empty-string default rather than null when the login JSON had no Chat_Enable
     * key.
     */
    public String getChat_Enable() {
        return Chat_Enable;
    }

    /**
     * Returns null when the response carried no Android_Compression_Info object, so callers need a
     * null check before reading its settings.
     */
    public LoginCompressInfoModel getLoginCompressInfoModel() {
        return loginCompressInfoModel;
    }

    /**
     * Returns null when the response had no Contact_Sync key, because this field has no default
     * value.
     */
    public String getContact_sync() {
        return contact_sync;
    }

    /**
     * Gson needs this constructor to run the field initializers. Without a no-argument
     * constructor, Gson allocates the object without running them, and the five defaults above
     * would be null instead.
     */
    public LoginResponseModel() {
    }


    /**
     * Fields with a getter and setter pair like this one can be changed after parsing; fields that
     * have only a getter keep whatever Gson or the Parcel put in them.
     */
    public String getUserPrimaryEmail() {
        return userPrimaryEmail;
    }

    public void setUserPrimaryEmail(String userPrimaryEmail) {
        this.userPrimaryEmail = userPrimaryEmail;
    }

    public String getUserSecondryEmail() {
        return userSecondryEmail;
    }

    public void setUserSecondryEmail(String userSecondryEmail) {
        this.userSecondryEmail = userSecondryEmail;
    }

    public String getUserPrimaryMobile() {
        return userPrimaryMobile;
    }

    public void setUserPrimaryMobile(String userPrimaryMobile) {
        this.userPrimaryMobile = userPrimaryMobile;
    }

    public String getUserSecondryMobile() {
        return userSecondryMobile;
    }

    public void setUserSecondryMobile(String userSecondryMobile) {
        this.userSecondryMobile = userSecondryMobile;
    }

    public String getOPTVerifyStatus() {
        return oPTVerifyStatus;
    }

    public void setOPTVerifyStatus(String oPTVerifyStatus) {
        this.oPTVerifyStatus = oPTVerifyStatus;
    }

    public String getVerOTP() {
        return verOTP;
    }

    public void setVerOTP(String verOTP) {
        this.verOTP = verOTP;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public String getExplurgedScore() {
        return explurgedScore;
    }

    public String getExplurgedLevel() {
        return explurgedLevel;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public String getUserAccountType() {
        return userAccountType;
    }

    public String getUserDob() {
        return userDob;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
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

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getWebPrivacy() {
        return webPrivacy;
    }

    public String getWebTerms() {
        return webTerms;
    }

    public String getWebSupport() {
        return webSupport;
    }

    public String getWebExpVideo() {
        return webExpVideo;
    }

    public String getFCMDeviceKey() {
        return fCMDeviceKey;
    }

    public void setFCMDeviceKey(String fCMDeviceKey) {
        this.fCMDeviceKey = fCMDeviceKey;
    }

    public String getUserEmailMobile() {
        return userEmailMobile;
    }

    public void setUserEmailMobile(String userEmailMobile) {
        this.userEmailMobile = userEmailMobile;
    }

    public String getUserPrivateKey() {
        return userPrivateKey;
    }

    public void setUserPrivateKey(String userPrivateKey) {
        this.userPrivateKey = userPrivateKey;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getAccountVerifyStatus() {
        return accountVerifyStatus;
    }

    public void setAccountVerifyStatus(String accountVerifyStatus) {
        this.accountVerifyStatus = accountVerifyStatus;
    }

    public String getShowcase() {
        return showcase;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public String getUserProfileCover() {
        return userProfileCover;
    }

    public String getUserWallProfilePic() {
        return userWallProfilePic;
    }

    public void setUser_Password(String user_Password) {
        User_Password = user_Password;
    }

    public String getUser_Password() {
        return User_Password;
    }

    public String getExplurgeCount() {
        return ExplurgeCount;
    }

    /**
     * Returns "0" when Badge_Status was absent from the JSON. The value is a String, so a caller
     * comparing it with a number must parse it first.
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    /**
     * This getter and the two below return empty strings rather than null when the matching key
     * was missing from the JSON, but only on the Gson path.
     */
    public String getUserBio() {
        return userBio;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public String getProfileType() {
        return profileType;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * readValue takes the next value by position, so adding, removing or reordering a line here
     * without the same change in writeToParcel shifts every later field; for example, userBio
     * would receive the Chat_Enable value. The field initializers run first but are then
     * overwritten, so a null that was written comes back as null, not as the default.
     */
    public LoginResponseModel(Parcel in) {
        // String.class.getClassLoader() gives the bootstrap loader, and readValue needs no loader
        // to decode a String. The cast only restores the declared type, and a written null reads
        // back as null.
        userPrimaryEmail = (String) in.readValue(String.class.getClassLoader());
        userSecondryEmail = (String) in.readValue(String.class.getClassLoader());
        userPrimaryMobile = (String) in.readValue(String.class.getClassLoader());
        userSecondryMobile = (String) in.readValue(String.class.getClassLoader());
        notifyCount = (String) in.readValue(String.class.getClassLoader());
        oPTVerifyStatus = (String) in.readValue(String.class.getClassLoader());
        verOTP = (String) in.readValue(String.class.getClassLoader());
        milesExplurged = (String) in.readValue(String.class.getClassLoader());
        explurgedScore = (String) in.readValue(String.class.getClassLoader());
        explurgedLevel = (String) in.readValue(String.class.getClassLoader());
        userID = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        userPictMediaPath = (String) in.readValue(String.class.getClassLoader());
        userCoverPic = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        userAccountType = (String) in.readValue(String.class.getClassLoader());
        userDob = (String) in.readValue(String.class.getClassLoader());
        userGender = (String) in.readValue(String.class.getClassLoader());
        userRegistrationDate = (String) in.readValue(String.class.getClassLoader());
        userCountry = (String) in.readValue(String.class.getClassLoader());
        userCity = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        cityID = (String) in.readValue(String.class.getClassLoader());
        webPrivacy = (String) in.readValue(String.class.getClassLoader());
        webTerms = (String) in.readValue(String.class.getClassLoader());
        webSupport = (String) in.readValue(String.class.getClassLoader());
        webExpVideo = (String) in.readValue(String.class.getClassLoader());
        userMediaPathLarge = (String) in.readValue(String.class.getClassLoader());
        fCMDeviceKey = (String) in.readValue(String.class.getClassLoader());
        userEmailMobile = (String) in.readValue(String.class.getClassLoader());
        userPrivateKey = (String) in.readValue(String.class.getClassLoader());
        deviceID = (String) in.readValue(String.class.getClassLoader());
        accountVerifyStatus = (String) in.readValue(String.class.getClassLoader());
        contact_sync = (String) in.readValue(String.class.getClassLoader());
        showcase = (String) in.readValue(String.class.getClassLoader());
        compression_image_width = (String) in.readValue(String.class.getClassLoader());
        compression_image_height = (String) in.readValue(String.class.getClassLoader());
        compression_image_quality = (String) in.readValue(String.class.getClassLoader());
        // Passes LoginCompressInfoModel's own class loader because readValue has to find that
        // class by name to rebuild the nested object. Its position, between the compression
        // quality and the thumbnail picture, must match its position in writeToParcel.
        loginCompressInfoModel = (LoginCompressInfoModel) in.readValue(LoginCompressInfoModel.class.getClassLoader());
        userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        userProfileCover = (String) in.readValue(String.class.getClassLoader());
        userWallProfilePic = (String) in.readValue(String.class.getClassLoader());
        User_Password = (String) in.readValue(String.class.getClassLoader());
        ExplurgeCount = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());

        // These four fields are read last to match their place at the end of writeToParcel, so any
        // new field has to be added at the same position in both methods.
        userBio= (String) in.readValue(String.class.getClassLoader());
        Chat_Enable= (String) in.readValue(String.class.getClassLoader());
        userHandle= (String) in.readValue(String.class.getClassLoader());
        profileType= (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes every field with writeValue, which tags each value with its type and accepts null, so
     * null Strings survive the round trip. The flags argument is ignored, and the order of these
     * calls is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userPrimaryEmail);
        dest.writeValue(userSecondryEmail);
        dest.writeValue(userPrimaryMobile);
        dest.writeValue(userSecondryMobile);
        dest.writeValue(notifyCount);
        dest.writeValue(oPTVerifyStatus);
        dest.writeValue(verOTP);
        dest.writeValue(milesExplurged);
        dest.writeValue(explurgedScore);
        dest.writeValue(explurgedLevel);
        dest.writeValue(userID);
        dest.writeValue(userFirstName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(userCoverPic);
        dest.writeValue(userTokenKey);
        dest.writeValue(userAccountType);
        dest.writeValue(userDob);
        dest.writeValue(userGender);
        dest.writeValue(userRegistrationDate);
        dest.writeValue(userCountry);
        dest.writeValue(userCity);
        dest.writeValue(countryCode);
        dest.writeValue(cityID);
        dest.writeValue(webPrivacy);
        dest.writeValue(webTerms);
        dest.writeValue(webSupport);
        dest.writeValue(webExpVideo);
        dest.writeValue(userMediaPathLarge);
        dest.writeValue(fCMDeviceKey);
        dest.writeValue(userEmailMobile);
        dest.writeValue(userPrivateKey);
        dest.writeValue(deviceID);
        dest.writeValue(accountVerifyStatus);

        dest.writeValue(contact_sync);
        dest.writeValue(showcase);
        dest.writeValue(compression_image_width);
        dest.writeValue(compression_image_height);
        dest.writeValue(compression_image_quality);
        // writeValue records the nested object's type along with its contents so the reading side
        // can rebuild it; it throws at runtime if the object is of a type that Parcel cannot
        // marshal.
        dest.writeValue(loginCompressInfoModel);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userProfileCover);
        dest.writeValue(userWallProfilePic);
        dest.writeValue(User_Password);
        dest.writeValue(ExplurgeCount);
        dest.writeValue(badgeStatus);

        // The same four trailing fields as at the end of the Parcel constructor, written in the
        // same order: bio, chat flag, handle, then profile type.
        dest.writeValue(userBio);
        dest.writeValue(Chat_Enable);
        dest.writeValue(userHandle);
        dest.writeValue(profileType);
    }

    /**
     * Returns 0 because none of the values written to the Parcel are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the exact name CREATOR when it turns a Parcel back
     * into a LoginResponseModel, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<LoginResponseModel> CREATOR = new Creator<LoginResponseModel>() {
        @Override
        public LoginResponseModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes this object's values from the
            // Parcel's current position onward.
            return new LoginResponseModel(in);
        }

        @Override
        public LoginResponseModel[] newArray(int size) {
            return new LoginResponseModel[size];
        }
    };

}
