/*
 * Models a keyword tag that is read from JSON under the names given by SerializedName, passed
 * between Android components as a Parcelable, and offered as a mention suggestion through the
 * spyglass Mentionable interface. keywordTagsIcon and keywordTagsCategories carry no JSON
 * annotations. Only tagID, keywordTags, keywordTagsCount and tagFellowId cross a parcel, and they
 * are written and read back in the same order. The mention methods take their text and id from
 * keywordTags and tagID.
 */
package com.lorrenia.createexplurger.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.linkedin.android.spyglass.mentions.Mentionable;

public class KeywordTagResponse implements Parcelable, Mentionable {

    /**
     * Android needs this public static CREATOR to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Creator<KeywordTagResponse> CREATOR = new Creator<KeywordTagResponse>() {
        @Override
        public KeywordTagResponse createFromParcel(Parcel parcel) {
            return new KeywordTagResponse(parcel);
        }

        @Override
        public KeywordTagResponse[] newArray(int size) {
            return new KeywordTagResponse[size];
        }
    };

    @Expose
    @SerializedName("Tag_ID")
    private String tagID;

    @Expose
    @SerializedName("Keyword_Tags")
    private String keywordTags;

    @Expose
    @SerializedName("Keyword_Tags_Count")
    private String keywordTagsCount;

    private String keywordTagsIcon;

    private String keywordTagsCategories;

    @Expose
    @SerializedName("Tag_FellowId")
    private String tagFellowId;

    /**
     * Starts as an empty string instead of null, so an object built without this key, or rebuilt
     * from a parcel, still holds a string.
     */
    @Expose
    @SerializedName("User_Handle")
    private String userHandle = "";

    @Expose
    @SerializedName("Profile_Type")
    private String profileType = "";

    @Expose
    @SerializedName("Badge_Status")
    private String badgeStatus;

    public KeywordTagResponse() {
    }

    /**
     * Reads the four fields in the exact order writeToParcel writes them, and changing one side
     * without the other shifts every value. The remaining fields keep their initializers, so
     * userHandle and profileType come back as empty strings and badgeStatus as null.
     */
    public KeywordTagResponse(Parcel parcel) {
        tagID = (String) parcel.readValue(String.class.getClassLoader());
        keywordTags = (String) parcel.readValue(String.class.getClassLoader());
        keywordTagsCount = (String) parcel.readValue(String.class.getClassLoader());
        tagFellowId = (String) parcel.readValue(String.class.getClassLoader());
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

    public String getKeywordTagsIcon() {
        return keywordTagsIcon;
    }

    public void setKeywordTagsIcon(String keywordTagsIcon) {
        this.keywordTagsIcon = keywordTagsIcon;
    }

    public String getKeywordTagsCategories() {
        return keywordTagsCategories;
    }

    public void setKeywordTagsCategories(String keywordTagsCategories) {
        this.keywordTagsCategories = keywordTagsCategories;
    }

    public String getTagFellowId() {
        return tagFellowId;
    }

    public void setTagFellowId(String tagFellowId) {
        this.tagFellowId = tagFellowId;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type marker with each value, so null fields survive the round trip. A
     * new field must be added here and to the Parcel constructor in the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(tagID);
        parcel.writeValue(keywordTags);
        parcel.writeValue(keywordTagsCount);
        parcel.writeValue(tagFellowId);
    }

    /**
     * FULL shows the whole tag text. PARTIAL shows the first space-separated word only when there
     * is more than one word, so "new york" gives "new" but "travel" gives an empty string. NONE
     * and any other mode show nothing.
     */
    @NonNull
    @Override
    public String getTextForDisplayMode(@NonNull MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return getKeywordTags();
            case PARTIAL:
                // keywordTags must be non-null here, or split throws a NullPointerException.
                String[] strs = this.getKeywordTags().split(" ");
                if (strs.length > 1) {
                    return strs[0];
                } else {
                    return "";
                }
            case NONE:
            default:
                return "";
        }
    }

    /**
     * FULL_DELETE makes the mentions library remove the whole tag in one delete instead of
     * character by character.
     */
    @NonNull
    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.FULL_DELETE;
    }

    /**
     * Equal tagID strings always give the same id, and a null tagID gives 0.
     */
    @Override
    public int getSuggestibleId() {
        // One id per tag, so the suggestion list tells the tags apart.
        return tagID != null ? tagID.hashCode() : 0;
    }

    /**
     * The suggestion list shows the raw keywordTags text.
     */
    @NonNull
    @Override
    public String getSuggestiblePrimaryText() {
        return keywordTags;
    }

    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

}
