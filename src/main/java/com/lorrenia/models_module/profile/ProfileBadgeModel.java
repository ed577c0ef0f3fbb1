/*
 * Holds badge data for showing a profile: badge, base status, user name and profile type, all set
 * by callers. It also holds a badge icon size that defaults to 35 and can be changed. Nothing here
 * maps it from JSON or writes it to a Parcel.
 */
package com.lorrenia.models_module.profile;

public class ProfileBadgeModel {


    String profileBadge;
    String baseStatus;
    String userName;
    String profileType;
    int badgeIconSize = 35;

    /**
     * With no setter, every instance reports 2 from getAlignment.
     */
    int alignment = 2;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBaseStatus() {
        return baseStatus;
    }

    public void setBaseStatus(String baseStatus) {
        this.baseStatus = baseStatus;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    public void setProfileBadge(String profileBadge) {
        this.profileBadge = profileBadge;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public int getBadgeIconSize() {
        return badgeIconSize;
    }

    public void setBadgeIconSize(int badgeIconSize) {
        this.badgeIconSize = badgeIconSize;
    }

    public int getAlignment() {
        return alignment;
    }




}
