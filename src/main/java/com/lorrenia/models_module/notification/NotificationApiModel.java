/*
 * Carries one page of notifications from the server: the notification list, a category list,
 * paging values, a status flag, a code, a message, app version and force update strings, and a
 * secure account message object. Gson fills it through the no-argument constructor, so total and
 * pageCount keep their "0" defaults when the JSON omits those keys. The Parcel constructor reads
 * eleven values in the order writeToParcel writes them, which differs from the order in which the
 * fields are declared.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationApiModel implements Parcelable {

    public final static Parcelable.Creator<NotificationApiModel> CREATOR = new Creator<NotificationApiModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public NotificationApiModel createFromParcel(Parcel in) {
            return new NotificationApiModel(in);
        }

        public NotificationApiModel[] newArray(int size) {
            return (new NotificationApiModel[size]);
        }

    };

    @SerializedName("data")
    @Expose
    private List<NotificationResponse> NotificationResponses;

    /**
     * A primitive boolean, so it defaults to false when the key is missing from the JSON.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("page_no")
    @Expose
    private String pageNo;
    /**
     * Paging counts are held as strings. The "0" default applies only to objects built by Gson,
     * since the Parcel path overwrites it with the written value.
     */
    @SerializedName("total")
    @Expose
    private String total = "0";
    @SerializedName("page_count")
    @Expose
    private String pageCount = "0";
    @SerializedName("category_data")
    @Expose
    private List<NotificationCategory> categoryData;

    @SerializedName("Android_App_Version")
    @Expose
    private String android_App_Version;

    @SerializedName("Android_Force_Update")
    @Expose
    private String android_Force_Update;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("Secure_Account_Msg")
    @Expose
    private NotificationSecureAccountData Secure_Account_Msg;

    public NotificationApiModel() {
    }

    public NotificationApiModel(Parcel in) {
        this.status = ((Boolean) in.readValue((String.class.getClassLoader())));
        this.code = ((Integer) in.readValue((String.class.getClassLoader())));
        this.pageNo = ((String) in.readValue((String.class.getClassLoader())));
        this.total = ((String) in.readValue((String.class.getClassLoader())));
        this.android_App_Version = ((String) in.readValue((String.class.getClassLoader())));
        this.android_Force_Update = ((String) in.readValue((String.class.getClassLoader())));
        // Lists go through readValue as tagged values. The given loader is what the platform uses
        // to find the element classes while rebuilding them.
        this.categoryData = ((List<NotificationCategory>) in.readValue((NotificationApiModel.class.getClassLoader())));
        this.NotificationResponses = ((List<NotificationResponse>) in.readValue((NotificationApiModel.class.getClassLoader())));
        this.message = (String) in.readValue((String.class.getClassLoader()));
        this.pageCount = (String) in.readValue((String.class.getClassLoader()));
        this.Secure_Account_Msg = (NotificationSecureAccountData) in.readValue((NotificationApiModel.class.getClassLoader()));
    }


    public NotificationSecureAccountData getSecure_Account_Msg() {
        return Secure_Account_Msg;
    }

    public boolean getStatus() {
        return status;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the list stored under the data key, or null if that key was absent in the JSON.
     */
    public List<NotificationResponse> getNotificationResponsesList() {
        return NotificationResponses;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<NotificationCategory> getCategoryData() {
        return categoryData;
    }

    /**
     * Writes pageCount after message even though it is declared earlier, so the read side must
     * keep this same sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(total);
        dest.writeValue(android_App_Version);
        dest.writeValue(android_Force_Update);
        dest.writeValue(categoryData);
        dest.writeValue(NotificationResponses);
        dest.writeValue(message);
        dest.writeValue(pageCount);
        dest.writeValue(Secure_Account_Msg);
    }

    public int describeContents() {
        return 0;
    }

}
