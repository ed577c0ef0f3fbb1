/*
 * Holds one user's profile as mapped from JSON by Gson annotations, and carries it between Android
 * components as a Parcelable. Gson fills the annotated fields. writeToParcel writes sixty-two of
 * them in a fixed sequence, and the Parcel constructor reads them back in that same sequence, so
 * the two lists must always be edited together. Other fields hold values that are in neither the
 * JSON mapping nor the parcel: a token, a combined place string, a live-data flag and precomputed
 * bio text with its layout sizes, all set through setters. A few getters swap null for an empty
 * string or trim the bio; the rest return fields as stored.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDetailsResponseModel implements Parcelable {
    /**
     * Fields with an initializer keep that value when Gson builds the object through the public
     * no-argument constructor and the JSON lacks the key. Flag-like fields start at "0" and text
     * fields start at "". A null that has been parceled still overwrites these values when the
     * object is read back.
     */
    @Expose
    @SerializedName("Primary_Mobile_Verify_Status")
    private String primaryMobileVerifyStatus = "";
    @Expose
    @SerializedName("Block_Status")
    private String blockStatus = "0";
    @Expose
    @SerializedName("Block_By_Fellow")

    private String blockByFellow = "0";
    @Expose
    @SerializedName("Cover_BG_Color")

    private String coverBGColor = "";
    @Expose
    @SerializedName("Profile_BG_Color")
    private String profileBGColor = "";
    @Expose
    @SerializedName("Badge_Status")
    private String badgeStatus = "0";
    @Expose
    @SerializedName("User_Bio")
    private String userBio = "";
    @Expose
    @SerializedName("Explurge_Msg")
    private String explurgeMsg = "";

    @Expose
    @SerializedName("Mention_Count")
    private String mentionCount = "";
    @Expose
    @SerializedName("Mention_Msg")
    private String mentionMsg = "";

    @Expose
    @SerializedName("Media_Msg")
    private String mediaMsg = "";

    /**
     * The JSON key, field name and accessors all use the User_ID spelling, while the neighbouring
     * fields use camel case.
     */
    @Expose
    @SerializedName("User_ID")
    private String User_ID = "";


    @Expose
    @SerializedName("User_Account_Status_Msg")
    private String UserAccountStatusMsg = "";


    @Expose
    @SerializedName("FB_Access_Credentials")
    private String FB_Access_Credentials = "";


    @Expose
    @SerializedName("Profile_Type")
    private String profileType = "";

    @Expose
    @SerializedName("Fellow_Status_LocalMsg")
    private String fellowStatusLocalMsg = "";

    @Expose
    @SerializedName("Profile_Badge")
    private String profileBadge = "0";

    @Expose
    @SerializedName("Captain_Badge_Image")
    private String captainBadgeImage = "";

    @Expose
    @SerializedName("Captain_Badge_Heading")
    private String captainBadgeHeading = "";

    @Expose
    @SerializedName("Captain_Badge_Text")
    private String captainBadgeText = "";

    @Expose
    @SerializedName("Captain_Badge_Btn")
    private String captainBadgeBtn = "";

    @Expose
    @SerializedName("Profile_Category")
    private String profileCategory = "";


    /**
     * The JSON key is Category_ID while the field and its accessors say profileCategoryId. The
     * field can be renamed freely, but the annotation string must keep matching the payload key.
     */
    @Expose
    @SerializedName("Category_ID")
    private String profileCategoryId = "";

    @Expose
    @SerializedName("User_RegistrationDate")
    private String userRegistrationDate = "";


    public String getProfileCategory() {
        return profileCategory;
    }

    public void setProfileCategory(String profileCategory) {
        this.profileCategory = profileCategory;
    }

    public String getProfileCategoryId() {
        return profileCategoryId;
    }

    public void setProfileCategoryId(String profileCategoryId) {
        this.profileCategoryId = profileCategoryId;
    }

    /**
     * This flag is outside both the JSON mapping and the parcel, so it reads false again on any
     * copy rebuilt from a Parcel. It can only be changed through setIsLiveData.
     */
    private boolean isLiveData = false;

    public String getProfile_Link() {
        return Profile_Link;
    }

    public void setProfile_Link(String profile_Link) {
        Profile_Link = profile_Link;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    /**
     * From here down the mapped fields have no initializer. A key missing from the JSON leaves
     * them null, and callers must cope with that unless the getter substitutes "".
     */
    @Expose
    @SerializedName("User_Name")
    private String userName;
    @Expose
    @SerializedName("User_Primary_Email")
    private String userPrimaryEmail;
    @Expose
    @SerializedName("Primary_Email_Verify_Status")
    private String primaryEmailVerifyStatus;
    @Expose
    @SerializedName("User_Primary_Mobile")
    private String userPrimaryMobile;

    @Expose
    @SerializedName("User_Secondary_Email")
    private String userSecondaryEmail;
    @Expose
    @SerializedName("Secondary_Email_Verify_Status")
    private String secondaryEmailVerifyStatus;
    @Expose
    @SerializedName("User_Secondary_Mobile")
    private String userSecondaryMobile;
    @Expose
    @SerializedName("Secondary_Mobile_Verify_Status")
    private String secondaryMobileVerifyStatus;
    @Expose
    @SerializedName("User_FirstName")
    private String userFirstName;
    @Expose
    @SerializedName("User_MiddleName")
    private String userMiddleName;
    @Expose
    @SerializedName("User_LastName")
    private String userLastName;
    @Expose
    @SerializedName("User_Dob")
    private String userDob;
    @Expose
    @SerializedName("User_Gender")
    private String userGender;
    @Expose
    @SerializedName("User_Country")
    private String userCountry;
    @Expose
    @SerializedName("Country_Code")
    private String countryCode;
    @Expose
    @SerializedName("User_City")
    private String userCity;
    @Expose
    @SerializedName("City_ID")
    private String cityID;
    @Expose
    @SerializedName("User_SocialName")
    private String userSocialName;
    /**
     * The media path and cover picture have setters here but no getters; their values still travel
     * through the parcel.
     */
    @Expose
    @SerializedName("User_Pict_MediaPath")
    private String userPictMediaPath;
    @Expose
    @SerializedName("User_Cover_Pic")
    private String userCoverPic;
    @Expose
    @SerializedName("User_Status")
    private String userStatus;
    @Expose
    @SerializedName("Explurged_Score")
    private String explurgedScore;
    @Expose
    @SerializedName("Explurged_Level")
    private String explurgedLevel;
    @Expose
    @SerializedName("Miles_Explurged")
    private String milesExplurged;
    @Expose
    @SerializedName("Fellow_Status")
    private String fellowStatus;
    @Expose
    @SerializedName("Level_Name")
    private String levelName;
    @Expose
    @SerializedName("Level_Icon")
    private String levelIcon;
    @Expose
    @SerializedName("Status_Msg1")
    private String statusMsg1;
    @Expose
    @SerializedName("Fellow_UserID")
    private String fellowUserID;
    @Expose
    @SerializedName("Post_Count")
    private String postCount;
    @Expose
    @SerializedName("User_Thumb_ProfilePic")
    private String userThumbProfilePic;
    @Expose
    @SerializedName("User_Profile_Cover")
    private String userProfileCover;
    @Expose
    @SerializedName("Level_Img_Icon")
    private String levelImgIcon;
    /**
     * The capitalised field name is kept by the accessors getUserWallProfilePic and
     * setUserWallProfilePic; the JSON key is fixed by the annotation.
     */
    @Expose
    @SerializedName("User_Wall_ProfilePic")
    private String UserWallProfilePic;


    @Expose
    @SerializedName("User_Handle")
    private String userHandle;
    @Expose
    @SerializedName("Profile_Link")
    private String Profile_Link;

    /**
     * Following and Followers hold counts as strings, exactly as received. No parsing is done
     * here, so a null or non-numeric value passes straight to callers.
     */
    @Expose
    @SerializedName("Following")
    private String Following;

    @Expose
    @SerializedName("Followers")
    private String Followers;

    public String getUserTokenkey() {
        return UserTokenkey;
    }

    public void setUserTokenkey(String userTokenkey) {
        UserTokenkey = userTokenkey;
    }

    /**
     * The token is held only in memory: it has no JSON mapping and is not parceled. A copy made
     * through a Parcel returns null from getUserTokenkey until it is set again.
     */
    private String UserTokenkey;

    public String getCountryCityStr() {
        return countryCityStr;
    }

    public void setCountryCityStr(String countryCityStr) {
        this.countryCityStr = countryCityStr;
    }

    /**
     * This is a display string that callers build and store. Like the token, it is lost when the
     * object goes through a Parcel.
     */
    private String countryCityStr;

    public void setIsLiveData(boolean liveData) {
        isLiveData = liveData;
    }

    /**
     * The value starts at "0" when built by Gson and the key is absent. After a parcel round trip
     * it can be null if null was written.
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each readValue consumes the
     * next tagged value, so the assignments must follow the write order one for one. For example,
     * if a new field is written after userBio but read at the end, explurgeMsg receives that new
     * value and every later field shifts by one. A value written with a non-String type would fail
     * the cast with ClassCastException.
     */
    public ProfileDetailsResponseModel(Parcel in) {
        // The String class loader is passed to readValue; a String needs no custom loader, so any
        // loader works here.
        this.userName = ((String) in.readValue((String.class.getClassLoader())));
        this.userPrimaryEmail = ((String) in.readValue((String.class.getClassLoader())));
        this.primaryEmailVerifyStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.userPrimaryMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.primaryMobileVerifyStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.userSecondaryEmail = ((String) in.readValue((String.class.getClassLoader())));
        this.secondaryEmailVerifyStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.userSecondaryMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.secondaryMobileVerifyStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.userFirstName = ((String) in.readValue((String.class.getClassLoader())));
        this.userMiddleName = ((String) in.readValue((String.class.getClassLoader())));
        this.userLastName = ((String) in.readValue((String.class.getClassLoader())));
        this.userDob = ((String) in.readValue((String.class.getClassLoader())));
        this.userGender = ((String) in.readValue((String.class.getClassLoader())));
        this.userCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.userCity = ((String) in.readValue((String.class.getClassLoader())));
        this.cityID = ((String) in.readValue((String.class.getClassLoader())));
        this.userSocialName = ((String) in.readValue((String.class.getClassLoader())));
        this.userPictMediaPath = ((String) in.readValue((String.class.getClassLoader())));
        this.userCoverPic = ((String) in.readValue((String.class.getClassLoader())));
        this.userStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.explurgedScore = ((String) in.readValue((String.class.getClassLoader())));
        this.explurgedLevel = ((String) in.readValue((String.class.getClassLoader())));
        this.milesExplurged = ((String) in.readValue((String.class.getClassLoader())));
        this.fellowStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.levelName = ((String) in.readValue((String.class.getClassLoader())));
        this.levelIcon = ((String) in.readValue((String.class.getClassLoader())));
        this.statusMsg1 = ((String) in.readValue((String.class.getClassLoader())));
        // blockStatus sits between statusMsg1 and fellowUserID here and in writeToParcel, even
        // though it is declared near the top of the class.
        this.blockStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.fellowUserID = ((String) in.readValue((String.class.getClassLoader())));
        this.blockByFellow = ((String) in.readValue((String.class.getClassLoader())));
        this.coverBGColor = ((String) in.readValue((String.class.getClassLoader())));
        this.profileBGColor = ((String) in.readValue((String.class.getClassLoader())));
        this.postCount = ((String) in.readValue((String.class.getClassLoader())));
        this.userThumbProfilePic = ((String) in.readValue((String.class.getClassLoader())));
        this.userProfileCover = ((String) in.readValue((String.class.getClassLoader())));
        this.levelImgIcon = ((String) in.readValue((String.class.getClassLoader())));
        this.UserWallProfilePic = ((String) in.readValue((String.class.getClassLoader())));
        this.badgeStatus = ((String) in.readValue((String.class.getClassLoader())));

        // userBio directly follows badgeStatus in both methods. The unparceled bio layout fields
        // are not rebuilt and must be computed again by whoever uses them.
        this.userBio = ((String) in.readValue((String.class.getClassLoader())));

        this.explurgeMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.mentionCount = ((String) in.readValue((String.class.getClassLoader())));
        this.mentionMsg = ((String) in.readValue((String.class.getClassLoader())));

        this.mediaMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.User_ID = ((String) in.readValue((String.class.getClassLoader())));
        this.UserAccountStatusMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.FB_Access_Credentials = ((String) in.readValue((String.class.getClassLoader())));

        this.userHandle = ((String) in.readValue((String.class.getClassLoader())));
        this.Profile_Link = ((String) in.readValue((String.class.getClassLoader())));

        this.profileType = ((String) in.readValue((String.class.getClassLoader())));

        this.Following = ((String) in.readValue((String.class.getClassLoader())));
        this.Followers = ((String) in.readValue((String.class.getClassLoader())));


        // This block mirrors the final nine writes, from fellowStatusLocalMsg to
        // userRegistrationDate. New parceled fields are simplest to add after the last line in
        // both places.
        this.fellowStatusLocalMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.captainBadgeHeading = ((String) in.readValue((String.class.getClassLoader())));
        this.captainBadgeText = ((String) in.readValue((String.class.getClassLoader())));
        this.captainBadgeBtn = ((String) in.readValue((String.class.getClassLoader())));
        this.captainBadgeImage = ((String) in.readValue((String.class.getClassLoader())));
        this.profileBadge = ((String) in.readValue((String.class.getClassLoader())));
        this.profileCategory = ((String) in.readValue((String.class.getClassLoader())));
        this.profileCategoryId = ((String) in.readValue((String.class.getClassLoader())));
        // This is the last value read and must remain the last value written. Any extra trailing
        // data in the parcel would go unread by this constructor.
        this.userRegistrationDate = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson calls this constructor when creating instances, so the field initializers above run and
     * give defaults for keys that are absent.
     */
    public ProfileDetailsResponseModel() {

    }

    /**
     * Trims only a non-empty bio. For example, "  hello \n" becomes "hello" and a single space
     * becomes "". An empty string is returned as it is, and null stays null rather than turning
     * into "".
     */
    public String getUserBio() {
        if (userBio != null && userBio.length() > 0)
            return userBio.trim();
        else return userBio;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    /**
     * This spannable and the ones below are in-memory display state with no JSON mapping and no
     * parcel entry. They read null again after a Parcel round trip.
     */
    private SpannableString userBioSpannableString;

    public void setUserBioSpannableString(SpannableString userBioSpannableString) {
        this.userBioSpannableString = userBioSpannableString;
    }

    private SpannableString _mSpannableBioString;
    /**
     * The text height and width are stored as plain ints, default 0, and are set by callers after
     * measuring. They are not parceled.
     */
    private int mSayTextHeight, mSayTextWidth;

    public SpannableString get_mSpannableBioString() {
        return _mSpannableBioString;
    }

    public void setmSayTextHeight(int mSayTextHeight) {
        this.mSayTextHeight = mSayTextHeight;
    }

    public void setmSayTextWidth(int mSayTextWidth) {
        this.mSayTextWidth = mSayTextWidth;
    }

    /**
     * These are the expanded and collapsed forms of the bio. They are filled only through their
     * setters; nothing in this class derives them from userBio.
     */
    private SpannableString _mSpannableBioStringMore;
    private SpannableString _mSpannableBioStringLess;

    public void set_mSpannableBioStringLess(SpannableString _mSpannableBioStringLess) {
        this._mSpannableBioStringLess = _mSpannableBioStringLess;
    }

    public void set_mSpannableBioStringMore(SpannableString _mSpannableBioStringMore) {
        this._mSpannableBioStringMore = _mSpannableBioStringMore;
    }

    /**
     * These are the plain-text forms of the expanded and collapsed bio, with both getters and
     * setters. Like the spannables, they are not parceled.
     */
    private String _mBioMoreText, _mBioLessText;

    public String get_mBioMoreText() {
        return _mBioMoreText;
    }

    public void set_mBioMoreText(String _mBioMoreText) {
        this._mBioMoreText = _mBioMoreText;
    }

    public String get_mBioLessText() {
        return _mBioLessText;
    }

    public void set_mBioLessText(String _mBioLessText) {
        this._mBioLessText = _mBioLessText;
    }

    /**
     * The heights and line count of the bio layout default to 0 and are set only through the
     * setters below.
     */
    private int _mBioMoreTextHeight, _mBioLessTextHeight, _mBioTotalLines;

    public void set_mBioMoreTextHeight(int _mBioMoreTextHeight) {
        this._mBioMoreTextHeight = _mBioMoreTextHeight;
    }

    public void set_mBioLessTextHeight(int _mBioLessTextHeight) {
        this._mBioLessTextHeight = _mBioLessTextHeight;
    }

    public void set_mBioTotalLines(int _mBioTotalLines) {
        this._mBioTotalLines = _mBioTotalLines;
    }


    public String getExplurgedScore() {
        return explurgedScore;
    }

    public String getExplurgeMsg() {
        return explurgeMsg;
    }

    public String getMentionCount() {
        return mentionCount;
    }

    public String getMentionMsg() {
        return mentionMsg;
    }


    public String getMediaMsg() {
        return mediaMsg;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPrimaryEmail() {
        return userPrimaryEmail;
    }

    public void setUserPrimaryEmail(String userPrimaryEmail) {
        this.userPrimaryEmail = userPrimaryEmail;
    }

    public String getPrimaryEmailVerifyStatus() {
        return primaryEmailVerifyStatus;
    }

    public void setPrimaryEmailVerifyStatus(String primaryEmailVerifyStatus) {
        this.primaryEmailVerifyStatus = primaryEmailVerifyStatus;
    }

    public String getUserPrimaryMobile() {
        return userPrimaryMobile;
    }

    public void setUserPrimaryMobile(String userPrimaryMobile) {
        this.userPrimaryMobile = userPrimaryMobile;
    }

    public String getPrimaryMobileVerifyStatus() {
        return primaryMobileVerifyStatus;
    }

    public void setPrimaryMobileVerifyStatus(String primaryMobileVerifyStatus) {
        this.primaryMobileVerifyStatus = primaryMobileVerifyStatus;
    }

    public String getUserSecondaryEmail() {
        return userSecondaryEmail;
    }

    public void setUserSecondaryEmail(String userSecondaryEmail) {
        this.userSecondaryEmail = userSecondaryEmail;
    }

    public String getSecondaryEmailVerifyStatus() {
        return secondaryEmailVerifyStatus;
    }

    public void setSecondaryEmailVerifyStatus(String secondaryEmailVerifyStatus) {
        this.secondaryEmailVerifyStatus = secondaryEmailVerifyStatus;
    }

    public String getUserSecondaryMobile() {
        return userSecondaryMobile;
    }

    public void setUserSecondaryMobile(String userSecondaryMobile) {
        this.userSecondaryMobile = userSecondaryMobile;
    }

    public String getSecondaryMobileVerifyStatus() {
        return secondaryMobileVerifyStatus;
    }

    public void setSecondaryMobileVerifyStatus(String secondaryMobileVerifyStatus) {
        this.secondaryMobileVerifyStatus = secondaryMobileVerifyStatus;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserDob() {
        return userDob;
    }

    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or compare the country without a null
     * check. An empty string from the JSON is returned unchanged.
     */
    public String getUserCountry() {
        if (userCountry != null)
            return userCountry;
        return "";
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Applies the same null-to-empty rule as getUserCountry, so the city is never null when read
     * through this getter.
     */
    public String getUserCity() {
        if (userCity != null)
            return userCity;
        return "";
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }


    public void setUserPictMediaPath(String userPictMediaPath) {
        this.userPictMediaPath = userPictMediaPath;
    }

    public void setUserCoverPic(String userCoverPic) {
        this.userCoverPic = userCoverPic;
    }

    public String getUserStatus() {
        return userStatus;
    }



    public String getExplurgedLevel() {
        return explurgedLevel;
    }

    public void setExplurgedLevel(String explurgedLevel) {
        this.explurgedLevel = explurgedLevel;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    /**
     * Never returns null, so callers can compare the status directly. The raw field may still be
     * null, and writeToParcel writes that null as it is.
     */
    public String getFellowStatus() {
        if (fellowStatus != null)
            return fellowStatus;
        return "";
    }

    public void setFellowStatus(String fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public String getStatusMsg1() {
        return statusMsg1;
    }

    /**
     * Returns "" when no fellow ID was set, which lets callers test the result with isEmpty rather
     * than a null check.
     */
    public String getFellowUserID() {
        if (fellowUserID != null)
            return fellowUserID;
        return "";
    }

    public void setFellowUserID(String fellowUserID) {
        this.fellowUserID = fellowUserID;
    }

    /**
     * The value defaults to "0" like blockStatus, and is returned unchanged, including null after
     * a parcel round trip.
     */
    public String getBlockByFellow() {
        return blockByFellow;
    }

    public void setBlockByFellow(String blockByFellow) {
        this.blockByFellow = blockByFellow;
    }

    public String getCoverBGColor() {
        return coverBGColor;
    }

    public void setCoverBGColor(String coverBGColor) {
        this.coverBGColor = coverBGColor;
    }

    public String getProfileBGColor() {
        return profileBGColor;
    }

    public void setProfileBGColor(String profileBGColor) {
        this.profileBGColor = profileBGColor;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public String getUserProfileCover() {
        return userProfileCover;
    }

    public void setUserProfileCover(String userProfileCover) {
        this.userProfileCover = userProfileCover;
    }



    public String getUserWallProfilePic() {
        return UserWallProfilePic;
    }

    public void setUserWallProfilePic(String userWallProfilePic) {
        UserWallProfilePic = userWallProfilePic;
    }



    public String getUserAccountStatusMsg() {
        return UserAccountStatusMsg;
    }

    /**
     * Android uses this static CREATOR to rebuild instances. createFromParcel hands the Parcel to
     * the reading constructor, and newArray only allocates an array of the requested size with
     * every slot null.
     */
    public static final Parcelable.Creator<ProfileDetailsResponseModel> CREATOR = new Parcelable.Creator<ProfileDetailsResponseModel>() {
        @Override
        public ProfileDetailsResponseModel createFromParcel(Parcel in) {
            return new ProfileDetailsResponseModel(in);
        }

        @Override
        public ProfileDetailsResponseModel[] newArray(int size) {
            return new ProfileDetailsResponseModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; every parceled value is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each parceled field with writeValue, which tags the value with its type so that null
     * is allowed and read back as null. The flags argument is not used. The order here is the
     * contract for the Parcel constructor, and both lists hold sixty-two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence begins with the user's name, contact details and their verification
        // statuses, then personal details, matching the first reads in the constructor.
        dest.writeValue(userName);
        dest.writeValue(userPrimaryEmail);
        dest.writeValue(primaryEmailVerifyStatus);
        dest.writeValue(userPrimaryMobile);
        dest.writeValue(primaryMobileVerifyStatus);
        dest.writeValue(userSecondaryEmail);
        dest.writeValue(secondaryEmailVerifyStatus);
        dest.writeValue(userSecondaryMobile);
        dest.writeValue(secondaryMobileVerifyStatus);
        dest.writeValue(userFirstName);
        dest.writeValue(userMiddleName);
        dest.writeValue(userLastName);
        dest.writeValue(userDob);
        dest.writeValue(userGender);
        dest.writeValue(userCountry);
        dest.writeValue(countryCode);
        dest.writeValue(userCity);
        dest.writeValue(cityID);
        dest.writeValue(userSocialName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(userCoverPic);
        dest.writeValue(userStatus);
        dest.writeValue(explurgedScore);
        dest.writeValue(explurgedLevel);
        dest.writeValue(milesExplurged);
        dest.writeValue(fellowStatus);
        dest.writeValue(levelName);
        dest.writeValue(levelIcon);
        dest.writeValue(statusMsg1);
        // blockStatus and blockByFellow are split by fellowUserID in this sequence, so keep that
        // order when moving lines.
        dest.writeValue(blockStatus);
        dest.writeValue(fellowUserID);
        dest.writeValue(blockByFellow);
        dest.writeValue(coverBGColor);
        dest.writeValue(profileBGColor);
        dest.writeValue(postCount);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userProfileCover);
        dest.writeValue(levelImgIcon);
        dest.writeValue(UserWallProfilePic);
        dest.writeValue(badgeStatus);
        // The raw bio is written here, not the trimmed value from getUserBio, so surrounding
        // whitespace survives the round trip.
        dest.writeValue(userBio);


        dest.writeValue(explurgeMsg);
        dest.writeValue(mentionCount);
        dest.writeValue(mentionMsg);
        dest.writeValue(mediaMsg);
        dest.writeValue(User_ID);
        dest.writeValue(UserAccountStatusMsg);
        // This value is parceled in the same place as in the constructor, between
        // UserAccountStatusMsg and userHandle.
        dest.writeValue(FB_Access_Credentials);
        dest.writeValue(userHandle);
        dest.writeValue(Profile_Link);

        // profileType, Following and Followers are written together, matching three consecutive
        // reads in the constructor.
        dest.writeValue(profileType);
        dest.writeValue(Following);
        dest.writeValue(Followers);


        // These final nine writes mirror the constructor's last block in the same order, ending
        // with userRegistrationDate.
        dest.writeValue(fellowStatusLocalMsg);
        dest.writeValue(captainBadgeHeading);
        dest.writeValue(captainBadgeText);
        dest.writeValue(captainBadgeBtn);
        dest.writeValue(captainBadgeImage);
        dest.writeValue(profileBadge);
        dest.writeValue(profileCategory);
        dest.writeValue(profileCategoryId);
        dest.writeValue(userRegistrationDate);
    }

    public String getUserRegistrationDate() {
        return userRegistrationDate;
    }

    public String getFellowStatusLocalMsg() {
        return fellowStatusLocalMsg;
    }

    /**
     * The badge starts at "0" when Gson builds the object and the JSON has no Profile_Badge key.
     */
    public String getProfileBadge() {
        return profileBadge;
    }

    /**
     * The captain badge heading, text and button have setters, while captainBadgeImage can only be
     * read through the parcel or JSON here.
     */
    public String getCaptainBadgeHeading() {
        return captainBadgeHeading;
    }

    public void setCaptainBadgeHeading(String captainBadgeHeading) {
        this.captainBadgeHeading = captainBadgeHeading;
    }

    public String getCaptainBadgeText() {
        return captainBadgeText;
    }

    public void setCaptainBadgeText(String captainBadgeText) {
        this.captainBadgeText = captainBadgeText;
    }

    public String getCaptainBadgeBtn() {
        return captainBadgeBtn;
    }

    public void setCaptainBadgeBtn(String captainBadgeBtn) {
        this.captainBadgeBtn = captainBadgeBtn;
    }

    /**
     * The profile type defaults to "" when the key is absent, but may be null after a parcel round
     * trip that carried a null.
     */
    public String getProfileType() {
        return profileType;
    }

    /**
     * Returns the follower count string as received, which may be null because the field has no
     * initializer.
     */
    public String getFollowers() {
        return Followers;
    }

    public String getFollowing() {
        return Following;
    }
}
