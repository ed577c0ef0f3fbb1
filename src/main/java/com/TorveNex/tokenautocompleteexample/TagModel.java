/*
 * Holds one tag as plain mutable state: a prefix character and text, plus position, length, id and
 * display details for the tag. getFormattedValue and toString both join the prefix and text, so
 * string conversion shows the tag as it is written.
 */
package com.TorveNex.tokenautocompleteexample;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * A tag typed into a comment or spread: its prefix ('#' for a hashtag, '@' for a person) and text,
 * where it stands in the text (position and length, kept as strings), and the person's details
 * for '@' tags.
 */
public class TagModel {

    /**
     * Left as the null character by the no-argument constructor until setPrefix is called.
     */
    private char prefix;
    private String value;
    /**
     * Position and length are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String tagsPosition;
    private String tagID;
    private String tagsLength;
    private String keywordTagsIcon;
    private String keywordTagsCount;
    private String tagsFellowId;
    /**
     * The user handle, profile type, badge status and new-tag flag have setters only in this
     * class.
     */
    private String userHandle;
    /**
     * Starts empty rather than null; the other string fields start null.
     */
    private String profileType = "";
    private String badgeStatus;
    private boolean isNewTag = false;

    /**
     * Creates an empty tag whose fields are filled by the setters.
     */
    public TagModel() {
    }

    public TagModel(char prefix, String value) {
        this.prefix = prefix;
        this.value = value;
    }

    public char getPrefix() {
        return prefix;
    }

    public void setPrefix(char prefix) {
        this.prefix = prefix;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTagsPosition() {
        return tagsPosition;
    }

    public void setTagsPosition(String tagsPosition) {
        this.tagsPosition = tagsPosition;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getTagsLength() {
        return tagsLength;
    }

    public void setTagsLength(String tagsLength) {
        this.tagsLength = tagsLength;
    }

    public String getKeywordTagsIcon() {
        return keywordTagsIcon;
    }

    public void setKeywordTagsIcon(String keywordTagsIcon) {
        this.keywordTagsIcon = keywordTagsIcon;
    }

    public String getKeywordTagsCount() {
        return keywordTagsCount;
    }

    public void setKeywordTagsCount(String keywordTagsCount) {
        this.keywordTagsCount = keywordTagsCount;
    }

    public String getTagsFellowId() {
        return tagsFellowId;
    }

    public void setTagsFellowId(String tagsFellowId) {
        this.tagsFellowId = tagsFellowId;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    /** The prefix and the text together, e.g. '#' and "travel" give "#travel". */
    @NonNull
    public String getFormattedValue() {
        // Locale.US keeps the output independent of the device locale; a null value comes out as
        // the text "null" after the prefix.
        return String.format(Locale.US, "%c%s", prefix, value);
    }

    @Override
    public String toString() {
        // Makes any string conversion of the tag give the same text as getFormattedValue.
        return getFormattedValue();
    }
}
