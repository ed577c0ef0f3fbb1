package com.lorrenia.models_module.say;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for a draft say in the SAY module.
 */

public class SayResponseDraftModel implements Parcelable {

    /**
     * Gson maps these fields by their JSON key names, so the Java field order does not affect
     * parsing, only the parcel order does.
     */
    @SerializedName("Says_ID")
    @Expose
    private String saysID;

    @SerializedName("Comment_Username")
    @Expose
    private String commentUsername;

    @SerializedName("Comment_User_TokenKey")
    @Expose
    private String commentUserTokenKey;

    @SerializedName("Comment_User_ProfilePic")
    @Expose
    private String commentUserProfilePic;


    /**
     * saysText, commentUserProfilePic and replySaysID have no accessors here; they are set only by
     * Gson or when the object is rebuilt from a Parcel.
     */
    @SerializedName("Says_Text")
    @Expose
    private String saysText;

    @SerializedName("Reply_Says_ID")
    @Expose
    private String replySaysID;

    /**
     * To write values to the parcel.
     * @param parcel  parcelable object
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is saysID, commentUsername, commentUserTokenKey, commentUserProfilePic,
        // saysText, replySaysID, and the Parcel constructor must read in the same order. Note that
        // saysID comes first here, unlike in SayReplyResponse.
        parcel.writeValue(saysID);
        parcel.writeValue(commentUsername);
        parcel.writeValue(commentUserTokenKey);
        parcel.writeValue(commentUserProfilePic);
        parcel.writeValue(saysText);
        parcel.writeValue(replySaysID);

    }

    /**
     * To read values from the parcel.
     * @param parcel
     */
    public SayResponseDraftModel(Parcel parcel) {
        // Each read must follow the write sequence exactly; reading out of order assigns values to
        // the wrong fields and can fail on the String casts.
        saysID = ((String) parcel.readValue(String.class.getClassLoader()));
        commentUsername = ((String) parcel.readValue(String.class.getClassLoader()));
        commentUserTokenKey = ((String) parcel.readValue(String.class.getClassLoader()));
        commentUserProfilePic = ((String) parcel.readValue(String.class.getClassLoader()));
        saysText = ((String) parcel.readValue(String.class.getClassLoader()));
        replySaysID = ((String) parcel.readValue(String.class.getClassLoader()));

    }

    /**
     * No-argument constructor used by Gson; every field starts as null until it is parsed or set.
     */
    public SayResponseDraftModel() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * To get the saysUsername as string
     *
     * @return string saysUsername
     */
    public String getCommentUsername() {
            return commentUsername;
        }


    /**
     * To set the saysUsername
     *
     * @param saysUsername string
     */
    public void setCommentUsername(String saysUsername) {
            this.commentUsername = saysUsername;
        }


    /**
     * To get the Tokenkey as string
     *
     * @return string TokenKey
     */
    public String getCommentUserTokenKey() {
            return commentUserTokenKey;
        }


    /**
     * To set the saysUserTokenKey
     * @param saysUserTokenKey string
     */
    public void setCommentUserTokenKey(String saysUserTokenKey) {
            this.commentUserTokenKey = saysUserTokenKey;
        }


    /**
     * To get the saysID as string
     *
     * @return string saysID
     */
    public String getSaysID() {
            return saysID;
        }


    /**
     * To set the saysID
     *
     * @param saysReferenceID string
     */
    public void setSaysID(String saysReferenceID) {
            this.saysID = saysReferenceID;
        }

    /**
     * The CREATOR rebuilds the object through the Parcel constructor, so it relies on the matching
     * write and read order above.
     */
    public static final Parcelable.Creator<SayResponseDraftModel> CREATOR = new Parcelable.Creator<SayResponseDraftModel>() {
        public SayResponseDraftModel createFromParcel(Parcel parcel) {
            return new SayResponseDraftModel(parcel);
        }

        public SayResponseDraftModel[] newArray(int size) {
            return (new SayResponseDraftModel[size]);
        }
    };

}
