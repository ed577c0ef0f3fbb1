package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tag inside a post's text. Gson fills it from JSON keys such as "Tag_ID", and Android can
 * also pass it between components as a Parcelable.
 */
public class TagEntityModel implements Parcelable {
    @SerializedName("Tag_ID")
    @Expose
    private String tagID;

    @SerializedName("Keyword_Tags")
    @Expose
    private String keywordTags;

    @SerializedName("Tag_Position")
    @Expose
    private String tagsPosition;

    @SerializedName("Tag_Length")
    @Expose
    private String tagsLength;

    @SerializedName("Tag_FellowId")
    @Expose
    private String tagFellowId;
    /**
     * Marked transient, so Gson leaves it out of the JSON. It is also not written to the Parcel,
     * so after a Parcel round trip it is back to '\0'.
     */
    private transient char prefix;

    /**
     * Setter Method
     *
     * @param prefix :prefix of any tag like '@'
     */
    public void setPrefix(char prefix) {
        this.prefix = prefix;
    }


    /**
     * Restores the tag fields from a Parcel
     *
     * @param in :Parcel holding the written tag fields
     */
    public TagEntityModel(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them: id, keyword, position,
        // length, fellow id. If the two orders drift apart, values land in the wrong fields.
        this.tagID = (String) in.readValue(String.class.getClassLoader());
        this.keywordTags = (String) in.readValue(String.class.getClassLoader());
        this.tagsPosition = (String) in.readValue(String.class.getClassLoader());
        this.tagsLength = (String) in.readValue(String.class.getClassLoader());
        // The value is read through readValue, so a null written by writeValue comes back as null.
        this.tagFellowId = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Default constructor for non argument
     */
    public TagEntityModel() {

    }


    /**
     * To get the super tag id
     *
     * @return String value tag id.
     */
    public String getTagID() {
        return tagID;
    }

    /**
     * To set the super tag id
     *
     * @param tagID : Super tag id.
     */
    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    /**
     * To get the super tag entity
     *
     * @return String value super tag entity.
     */
    public String getKeywordTags() {
        return keywordTags;
    }

    /**
     * To set the superTagEntity
     *
     * @param keywordTags : Super tag entity
     */
    public void setKeywordTags(String keywordTags) {
        this.keywordTags = keywordTags;
    }

    /**
     * To get the super tag position
     *
     * @return String value super tag position.
     */
    public String getTagsPosition() {
        // Position and length are kept as strings exactly as the server sends them. Callers must
        // parse them before using them as numbers.
        return tagsPosition;
    }

    /**
     * To set the super tag position
     *
     * @param tagsPosition : Super tag position
     */
    public void setTagsPosition(String tagsPosition) {
        this.tagsPosition = tagsPosition;
    }

    /**
     * To get the super tag length
     *
     * @return String value super tag length.
     */

    public String getTagsLength() {
        return tagsLength;
    }

    /**
     * To set the super tag length on model holder
     *
     * @param tagsLength : Super tag length
     */
    public void setTagsLength(String tagsLength) {
        this.tagsLength = tagsLength;
    }


    public String getTagFellowId() {
        return tagFellowId;
    }

    public void setTagFellowId(String tagFellowId) {
        this.tagFellowId = tagFellowId;
    }

    /**
     * Override method to write the tag fields into a Parcel
     *
     * @param dest  Parcel the values are written to
     * @param flags write flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If you add a field, add it here and in the Parcel constructor at the same position.
        dest.writeValue(tagID);
        dest.writeValue(keywordTags);
        dest.writeValue(tagsPosition);
        dest.writeValue(tagsLength);
        dest.writeValue(tagFellowId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Creates TagEntityModel Instance
     */
    public static final Creator<TagEntityModel> CREATOR = new Creator<TagEntityModel>() {
        @Override
        public TagEntityModel createFromParcel(Parcel source) {
            return new TagEntityModel(source);
        }

        @Override
        public TagEntityModel[] newArray(int size) {
            return new TagEntityModel[size];
        }
    };
}
