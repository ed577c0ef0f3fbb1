/*
 * Carries the title, message, call-to-action text and colour strings of one secure-account notice,
 * filled by Gson from the keys named in @SerializedName and passed between Android components as a
 * Parcelable. The Parcel constructor reads the six strings in the same order writeToParcel writes
 * them, so both lists must change together. Only getters are exposed, so values come from JSON or
 * from a parcel.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSecureAccountData implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON keys differ in case and style, such as "Background_Color" beside "cta_color", and
     * Gson needs each one matched exactly.
     */
    @SerializedName("Background_Color")
    @Expose
    private String Background_Color;
    @SerializedName("cta")
    @Expose
    private String cta;
    @SerializedName("cta_color")
    @Expose
    private String cta_color;
    @SerializedName("text_color")
    @Expose
    private String text_color;

    /**
     * This is the only constructor. With no no-arg constructor, Gson creates instances without
     * calling any constructor and then sets the fields found in the JSON. Any field whose key is
     * missing stays null.
     */
    public NotificationSecureAccountData(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        Background_Color = (String) in.readValue(String.class.getClassLoader());
        cta = (String) in.readValue(String.class.getClassLoader());
        cta_color = (String) in.readValue(String.class.getClassLoader());
        text_color = (String) in.readValue(String.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBackground_Color() {
        return Background_Color;
    }

    public String getCta() {
        return cta;
    }

    public String getCta_color() {
        return cta_color;
    }

    public String getText_color() {
        return text_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, message, Background_Color, cta, cta_color, text_color, the same
        // six positions the constructor reads.
        dest.writeValue(title);
        dest.writeValue(message);
        dest.writeValue(Background_Color);
        dest.writeValue(cta);
        dest.writeValue(cta_color);
        dest.writeValue(text_color);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NotificationSecureAccountData> CREATOR = new Parcelable.Creator<NotificationSecureAccountData>() {
        @Override
        public NotificationSecureAccountData createFromParcel(Parcel in) {
            return new NotificationSecureAccountData(in);
        }

        @Override
        public NotificationSecureAccountData[] newArray(int size) {
            return new NotificationSecureAccountData[size];
        }
    };
}
