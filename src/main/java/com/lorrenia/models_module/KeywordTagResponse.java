/*
 * Holds one keyword tag record as strings: tag id, tag text, count, fellow id, badge and profile
 * status, and several descriptive values. Gson maps four fields from the JSON keys named in
 * @SerializedName, and the class can also travel in a Parcel through CREATOR, the Parcel
 * constructor and writeToParcel. Only nine fields go into a Parcel; tagsRecentSaveDate,
 * tagsDataFrom and keywordTagsStatus are left out and read as null after unparceling.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implementing Parcelable lets Android code place it in an Intent or Bundle and rebuild it through
 * CREATOR.
 */
public class KeywordTagResponse implements Parcelable {


    public String getKeywordTagsCategories() {
        return keywordTagsCategories;
    }

    public void setKeywordTagsCategories(String keywordTagsCategories) {
        this.keywordTagsCategories = keywordTagsCategories;
    }

    private String keywordTagsCategories;

    public String getTagFellowId() {
        return tagFellowId;
    }

    public void setTagFellowId(String tagFellowId) {
        this.tagFellowId = tagFellowId;
    }

    @Expose
    @SerializedName("Tag_FellowId")
    private String tagFellowId;


    private String tagsRecentSaveDate;

    public void setTagsRecentSaveDate(String tagsRecentSaveDate) {
        this.tagsRecentSaveDate = tagsRecentSaveDate;
    }

    public String getTagsDataFrom() {
        return tagsDataFrom;
    }

    public void setTagsDataFrom(String tagsDataFrom) {
        this.tagsDataFrom = tagsDataFrom;
    }

    private String tagsDataFrom;
    /**
     * Mapped from the JSON key Tag_ID, while its getter and setter use the name tagID.
     */
    @Expose
    @SerializedName("Tag_ID")
    private String tagID;
    @Expose
    @SerializedName("Keyword_Tags")
    private String keywordTags;
    @Expose
    @SerializedName("Keyword_Tags_Count")
    private String keywordTagsCount;
    private String keywordTagsStatus;
    private String keywordTagsType;
    private String keywordTagsIcon;

    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    /**
     * Starts at "0"; Gson keeps that value when the JSON lacks the key, because the class has a
     * no-argument constructor, while the Parcel constructor overwrites it with whatever was
     * written, null included.
     */
    private String badgeStatus = "0";

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * Follows the same start-value rule as badgeStatus: "0" unless JSON or a Parcel supplies
     * another value.
     */
    private String profileType = "0";

    /**
     * Leaves each field at its declared start value: "0" for badgeStatus and profileType, null for
     * the rest.
     */
    public KeywordTagResponse() {
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getKeywordTags() {
        return keywordTags;
    }

    public void setKeywordTags(String keywordTags) {
        this.keywordTags = keywordTags;
    }

    public String getKeywordTagsCount() {
        return keywordTagsCount;
    }

    public void setKeywordTagsCount(String keywordTagsCount) {
        this.keywordTagsCount = keywordTagsCount;
    }

    public String getKeywordTagsStatus() {
        return keywordTagsStatus;
    }

    public void setKeywordTagsStatus(String keywordTagsStatus) {
        this.keywordTagsStatus = keywordTagsStatus;
    }

    public String getKeywordTagsType() {
        return keywordTagsType;
    }

    public String getKeywordTagsIcon() {
        return keywordTagsIcon;
    }

    public void setKeywordTagsIcon(String keywordTagsIcon) {
        this.keywordTagsIcon = keywordTagsIcon;
    }

    public void setKeywordTagsType(String keywordTagsType) {
        this.keywordTagsType = keywordTagsType;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them: tagID, keywordTags,
     * keywordTagsCount, tagFellowId, badgeStatus, profileType, keywordTagsCategories,
     * keywordTagsType, keywordTagsIcon. Changing either order alone swaps the fields silently.
     * Fields not written here keep their Java defaults.
     */
    public KeywordTagResponse(Parcel in) {
        this.tagID = ((String) in.readValue(String.class.getClassLoader()));
        this.keywordTags = ((String) in.readValue(String.class.getClassLoader()));
        this.keywordTagsCount = ((String) in.readValue(String.class.getClassLoader()));
        this.tagFellowId = ((String) in.readValue(String.class.getClassLoader()));
        this.badgeStatus = ((String) in.readValue(String.class.getClassLoader()));
        this.profileType = ((String) in.readValue(String.class.getClassLoader()));
        this.keywordTagsCategories = ((String) in.readValue(String.class.getClassLoader()));
        this.keywordTagsType = ((String) in.readValue(String.class.getClassLoader()));
        this.keywordTagsIcon = ((String) in.readValue(String.class.getClassLoader()));
    }

    /**
     * Writes each field with writeValue, which puts a type marker before the value, so a null
     * string comes back as null from readValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagID);
        dest.writeValue(keywordTags);
        dest.writeValue(keywordTagsCount);
        dest.writeValue(tagFellowId);
        dest.writeValue(badgeStatus);
        dest.writeValue(profileType);
        dest.writeValue(keywordTagsCategories);
        dest.writeValue(keywordTagsType);
        dest.writeValue(keywordTagsIcon);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel; createFromParcel passes the Parcel to the constructor above.
     */
    public static final Creator<KeywordTagResponse> CREATOR = new Creator<KeywordTagResponse>() {
        @Override
        public KeywordTagResponse createFromParcel(Parcel in) {
            return new KeywordTagResponse(in);
        }

        @Override
        public KeywordTagResponse[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new KeywordTagResponse[size];
        }
    };
}
