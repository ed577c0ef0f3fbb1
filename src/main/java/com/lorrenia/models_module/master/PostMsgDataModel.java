/*
 * Holds a set of display strings keyed by action names such as Save, Follow, Pin_Post and
 * Delete_Collection; Gson fills them from JSON, and the object can be passed between Android
 * components as a Parcelable. All 22 fields default to empty strings and have only getters, so
 * once built the object can only be read through this class. The Parcel constructor and
 * writeToParcel list the fields in the same order, and a change to one list must be mirrored in
 * the other.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostMsgDataModel implements Parcelable {
    @SerializedName("Save")
    @Expose
    private String Save = "";
    @SerializedName("Follow")
    @Expose
    private String Follow = "";
    @SerializedName("Post")
    @Expose
    private String Post = "";
    @SerializedName("Hide")
    @Expose
    private String Hide = "";
    @SerializedName("Report")
    @Expose
    private String Report = "";
    @SerializedName("Unpin")
    @Expose
    private String Unpin = "";
    @SerializedName("Unfollow")
    @Expose
    private String Unfollow = "";
    @SerializedName("Pin_Post")
    @Expose
    private String Pin_Post = "";
    @SerializedName("Edit")
    @Expose
    private String Edit = "";
    @SerializedName("Update_Privacy_Settings")
    @Expose
    private String Update_Privacy_Settings = "";
    @SerializedName("Delete")
    @Expose
    private String Delete = "";
    @SerializedName("Untag")
    @Expose
    private String Untag = "";
    @SerializedName("Unsave")
    @Expose
    private String Unsave = "";
    @SerializedName("Post_Info")
    @Expose
    private String Post_Info = "";
    @SerializedName("Save_Post_Toast_Msg")
    @Expose
    private String Save_Post_Toast_Msg = "";
    @SerializedName("UnSave_Post_Toast_Msg")
    @Expose
    private String UnSave_Post_Toast_Msg = "";
    @SerializedName("Update_Collection")
    @Expose
    private String Update_Collection = "";
    @SerializedName("Update_Collection_Subheading")
    @Expose
    private String Update_Collection_Subheading = "";
    @SerializedName("Delete_Collection")
    @Expose
    private String Delete_Collection = "";
    @SerializedName("Delete_Collection_Subheading")
    @Expose
    private String Delete_Collection_Subheading = "";
    @SerializedName("Share")
    @Expose
    private String share = "";
    @SerializedName("Download")
    @Expose
    private String download = "";

    /**
     * Private, so other classes cannot create an empty instance with new. Gson can still call it
     * through reflection, and that is what keeps the empty-string defaults in place for missing
     * keys.
     */
    private PostMsgDataModel() {
    }

    /**
     * Reads 22 values in the order writeToParcel writes them; any mismatch shifts values into the
     * wrong fields. For example, if the Hide and Report reads were swapped, a parcelled object
     * would return the Report label from getHide(). Values written as null come back as null
     * rather than as empty strings.
     */
    public PostMsgDataModel(Parcel in) {
        Save = (String) in.readValue(String.class.getClassLoader());
        Follow = (String) in.readValue(String.class.getClassLoader());
        Post = (String) in.readValue(String.class.getClassLoader());
        Hide = (String) in.readValue(String.class.getClassLoader());
        Report = (String) in.readValue(String.class.getClassLoader());
        Unpin = (String) in.readValue(String.class.getClassLoader());
        Unfollow = (String) in.readValue(String.class.getClassLoader());
        Pin_Post = (String) in.readValue(String.class.getClassLoader());
        Edit = (String) in.readValue(String.class.getClassLoader());
        Update_Privacy_Settings = (String) in.readValue(String.class.getClassLoader());
        Delete = (String) in.readValue(String.class.getClassLoader());
        Untag = (String) in.readValue(String.class.getClassLoader());
        Unsave = (String) in.readValue(String.class.getClassLoader());
        Post_Info = (String) in.readValue(String.class.getClassLoader());
        Save_Post_Toast_Msg = (String) in.readValue(String.class.getClassLoader());
        UnSave_Post_Toast_Msg = (String) in.readValue(String.class.getClassLoader());
        Update_Collection = (String) in.readValue(String.class.getClassLoader());
        Update_Collection_Subheading = (String) in.readValue(String.class.getClassLoader());
        Delete_Collection = (String) in.readValue(String.class.getClassLoader());
        Delete_Collection_Subheading = (String) in.readValue(String.class.getClassLoader());
        share = (String) in.readValue(String.class.getClassLoader());
        download = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * Each writeValue stores a type tag and then the string, and accepts null. The order here is
     * the layout the Parcel constructor reads back, with Save first and download last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(Save);
        dest.writeValue(Follow);
        dest.writeValue(Post);
        dest.writeValue(Hide);
        dest.writeValue(Report);
        dest.writeValue(Unpin);
        dest.writeValue(Unfollow);
        dest.writeValue(Pin_Post);
        dest.writeValue(Edit);
        dest.writeValue(Update_Privacy_Settings);
        dest.writeValue(Delete);
        dest.writeValue(Untag);
        dest.writeValue(Unsave);
        dest.writeValue(Post_Info);
        dest.writeValue(Save_Post_Toast_Msg);
        dest.writeValue(UnSave_Post_Toast_Msg);
        dest.writeValue(Update_Collection);
        dest.writeValue(Update_Collection_Subheading);
        dest.writeValue(Delete_Collection);
        dest.writeValue(Delete_Collection_Subheading);
        dest.writeValue(share);
        dest.writeValue(download);
    }

    /**
     * Returns 0 because only strings are parcelled and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls createFromParcel to rebuild an instance through the Parcel constructor.
     * newArray gives a typed array whose slots start as null.
     */
    public static final Creator<PostMsgDataModel> CREATOR = new Creator<PostMsgDataModel>() {
        @Override
        public PostMsgDataModel createFromParcel(Parcel in) {
            return new PostMsgDataModel(in);
        }

        @Override
        public PostMsgDataModel[] newArray(int size) {
            return new PostMsgDataModel[size];
        }
    };

    public String getSave() {
        return Save;
    }

    public String getFollow() {
        return Follow;
    }

    public String getHide() {
        return Hide;
    }

    public String getReport() {
        return Report;
    }

    public String getUnpin() {
        return Unpin;
    }

    public String getUnfollow() {
        return Unfollow;
    }

    public String getPin_Post() {
        return Pin_Post;
    }

    public String getEdit() {
        return Edit;
    }

    public String getUpdate_Privacy_Settings() {
        return Update_Privacy_Settings;
    }

    public String getDelete() {
        return Delete;
    }

    public String getUntag() {
        return Untag;
    }

    public String getUnsave() {
        return Unsave;
    }

    public String getPost_Info() {
        return Post_Info;
    }

    public String getSave_Post_Toast_Msg() {
        return Save_Post_Toast_Msg;
    }

    public String getUnSave_Post_Toast_Msg() {
        return UnSave_Post_Toast_Msg;
    }

    public String getUpdate_Collection() {
        return Update_Collection;
    }

    public String getUpdate_Collection_Subheading() {
        return Update_Collection_Subheading;
    }

    public String getDelete_Collection() {
        return Delete_Collection;
    }

    public String getDelete_Collection_Subheading() {
        return Delete_Collection_Subheading;
    }

    public String getShare() {
        return share;
    }

    public String getDownload() {
        return download;
    }
}
