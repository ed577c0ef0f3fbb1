/*
 * Holds one notification category entry: a type, a name and a system update value, all strings
 * mapped from JSON by Gson into public fields. It travels inside the category list of
 * NotificationApiModel and is rebuilt element by element through CREATOR.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationCategory implements Parcelable {

    @SerializedName("Category_Type")
    @Expose
    public String categoryType;
    @SerializedName("Category_Name")
    @Expose
    public String categoryName;

    @SerializedName("System_Update")
    @Expose
    public String systemUpdate;
    public final static Parcelable.Creator<NotificationCategory> CREATOR = new Creator<NotificationCategory>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NotificationCategory createFromParcel(Parcel in) {
            return new NotificationCategory(in);
        }

        public NotificationCategory[] newArray(int size) {
            return (new NotificationCategory[size]);
        }

    };

    /**
     * Reads type, name and system update in that order, matching writeToParcel. A field may come
     * back null if it was null when written.
     */
    public NotificationCategory(Parcel in) {
        this.categoryType = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryName = ((String) in.readValue((String.class.getClassLoader())));
        this.systemUpdate = ((String) in.readValue((String.class.getClassLoader())));
    }

    public NotificationCategory() {
    }

    /**
     * The only getter; the other two fields are public and read directly.
     */
    public String getSystemUpdate() {
        return systemUpdate;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(categoryType);
        dest.writeValue(categoryName);
        dest.writeValue(systemUpdate);
    }

    public int describeContents() {
        return 0;
    }

}
