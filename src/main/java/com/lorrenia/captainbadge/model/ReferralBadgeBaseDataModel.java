/*
 * Holds one referred user's row data as public fields filled by a single constructor, with getters
 * for the fields the row reads. Values are stored exactly as given, with no checks or defaults, so
 * any field may be null.
 */
package com.lorrenia.captainbadge.model;

/**
 * One row of the referrals-joined list, built by ReferralBadgeViewMode from a ReferralBadgeUserResponse.
 * _uId keys the row in the lazy list.
 */
public class ReferralBadgeBaseDataModel {
    public String dateTime;
    public String _uId;
    public String userFirstName;
    public String userID;
    public String userTokenKey;
    public String userThumbProfilePic;
    /**
     * blockStatus is a boxed Integer, so it can be null and must not be unboxed without a check.
     */
    public Integer blockStatus;
    public String userHandle;
    public String cityCountry;
    public String badgeStatus;
    public String profileBadge;
    public String profileType;

    /**
     * Arguments are positional and most share the String type, so swapping two of them, such as
     * userID and userTokenKey, still compiles but fills the wrong fields; keep call sites in this
     * exact order.
     */
    public ReferralBadgeBaseDataModel(String dateTime, String _uId, String userFirstName, String userID,
                                      String userTokenKey, String userThumbProfilePic, Integer blockStatus,
                                      String userHandle, String cityCountry, String badgeStatus,
                                      String profileBadge, String profileType) {
        this.dateTime = dateTime;
        this._uId = _uId;
        this.userFirstName = userFirstName;
        this.userID = userID;
        this.userTokenKey = userTokenKey;
        this.userThumbProfilePic = userThumbProfilePic;
        this.blockStatus = blockStatus;
        this.userHandle = userHandle;
        this.cityCountry = cityCountry;
        this.badgeStatus = badgeStatus;
        this.profileBadge = profileBadge;
        this.profileType = profileType;
    }

    public String getUserFirstName() { return userFirstName; }
    public String getUserID() { return userID; }
    public String getUserThumbProfilePic() { return userThumbProfilePic; }
    public String getUserHandle() { return userHandle; }
    public String getCityCountry() { return cityCountry; }
    public String getBadgeStatus() { return badgeStatus; }
    public String getProfileBadge() { return profileBadge; }
    public String getProfileType() { return profileType; }
}
