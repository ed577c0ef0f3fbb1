/*
 * Models one tag inside composed text as a prefix character plus the tag text, with its position
 * and length, and with id, count, icon, handle, profile and badge fields that are set through
 * setters. getFormattedValue and toString join the prefix and the text into the displayed form.
 * Only prefix, value, tagsPosition and tagsLength cross a parcel, in the same order in both
 * directions.
 */
package com.lorrenia.createexplurger.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class TagModel implements Parcelable {

    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator<TagModel>() {
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
    private char prefix;
    @Expose
    @SerializedName("Keyword_Tags")
    private String value;

    @Expose
    @SerializedName("Tag_Position")
    private String tagsPosition;

    @Expose
    @SerializedName("Tag_ID")
    private String tagID;

    @Expose
    @SerializedName("Tag_Length")
    private String tagsLength;

    private String keywordTagsIcon;

    private String keywordTagsCount;

    private String tagsFellowId;

    private String userHandle;

    private String profileType = "";

    private String badgeStatus;

    private boolean isNewTag = false;

    public TagModel() {

    }

    /**
     * Private, so only CREATOR builds an instance from a parcel. readCharArray needs an array of
     * the same length as the one written, so this one-element array must match the single char
     * that writeToParcel writes.
     */
    private TagModel(final Parcel in) {
        char[] data = new char[1];
        in.readCharArray(data);
        prefix = data[0];
        value = in.readString();
        tagsPosition = in.readString();
        tagsLength = in.readString();
    }

    public void setKeywordTagsIcon(String keywordTagsIcon) {
        this.keywordTagsIcon = keywordTagsIcon;
    }

    public void setPrefix(char iPrefix) {
        this.prefix = iPrefix;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setValue(String iValue) {
        this.value = iValue;
    }

    public void setKeywordTagsCount(String keywordTagsCount) {
        this.keywordTagsCount = keywordTagsCount;
    }


    /**
     * Formats the prefix and then the value, so prefix '#' and value "food" give "#food", and a
     * null value prints as "null". Locale.US keeps the output the same whatever the device locale
     * is.
     */
    @NonNull
    public String getFormattedValue() {
        return String.format(Locale.US, "%c%s", prefix, value);
    }

    @Override
    public String toString() {
        return getFormattedValue();
    }

    public void setTagsFellowId(String tagsFellowId) {
        this.tagsFellowId = tagsFellowId;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the prefix as a one-element char array because the constructor reads it back that
     * way. Field order must match the constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeCharArray(new char[]{prefix});
        parcel.writeString(value);
        parcel.writeString(tagsPosition);
        parcel.writeString(tagsLength);
    }
}
