/*
 * Holds one profile button read from JSON: text, icon, notification type id and a visibility flag.
 * Instances come either from Gson or from the three-argument constructor. The four values are
 * written to a Parcel in a fixed order that the Parcel constructor reads back.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileButtonResModel implements Parcelable {


    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("Notify_Type_ID")
    @Expose
    private String Notify_Type_ID;

    /**
     * Boxed, so it is null when the JSON omits the key; getVisible returns it unchanged and a
     * caller that unboxes it has to handle null.
     */
    @SerializedName("isVisible")
    @Expose
    private Boolean isVisible;

    public String getText() {
        return text;
    }



    public String getNotify_Type_ID() {
        return Notify_Type_ID;
    }

    public Boolean getVisible() {
        return isVisible;
    }




    public ProfileButtonResModel() {
    }

    /**
     * Sets three of the four fields; icon has no parameter or setter, so it stays null here.
     */
    public ProfileButtonResModel(String text, String Notify_Type_ID,Boolean isVisible) {
       this.text = text;
       this.Notify_Type_ID = Notify_Type_ID;
       this.isVisible = isVisible;


    }


    /**
     * Writes text, icon, type id and visibility in the order the Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(icon);
        dest.writeValue(Notify_Type_ID);
        dest.writeValue(isVisible);

    }

    public int describeContents() {
        return 0;
    }

    public ProfileButtonResModel(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.icon = (String) in.readValue(String.class.getClassLoader());
        this.Notify_Type_ID = (String) in.readValue(String.class.getClassLoader());
        this.isVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileButtonResModel> CREATOR = new Parcelable.Creator<ProfileButtonResModel>() {
        @Override
        public ProfileButtonResModel createFromParcel(Parcel source) {
            return new ProfileButtonResModel(source);
        }

        @Override
        public ProfileButtonResModel[] newArray(int size) {
            return new ProfileButtonResModel[size];
        }
    };
}
