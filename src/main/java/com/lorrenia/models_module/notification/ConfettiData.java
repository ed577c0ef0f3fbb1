/*
 * Carries the content of a confetti notification screen: serial number, image path, heading,
 * several message texts, a spread value, screen type, user level and a visible flag, all strings
 * mapped from JSON by Gson. The fields are public, so callers read them directly; only msgHeading
 * also has a getter. Parcelling writes and reads the eleven fields in declaration order, including
 * visible, which is declared after the getter.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfettiData implements Parcelable {

    @SerializedName("Serial_No")
    @Expose
    public String serialNo;
    @SerializedName("Image_Path")
    @Expose
    public String imagePath;
    @SerializedName("Msg_Heading")
    @Expose
    public String msgHeading;
    @SerializedName("Sub_Msg")
    @Expose
    public String subMsg;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("Spread")
    @Expose
    public String spread;
    @SerializedName("Screen_Type")
    @Expose
    public String screenType;
    @SerializedName("Sub_Msg1")
    @Expose
    public String subMsg1;
    @SerializedName("Sub_Msg2")
    @Expose
    public String subMsg2;
    @SerializedName("User_Level")
    @Expose
    public String userLevel;

    public String getMsgHeading() {
        return msgHeading;
    }

    /**
     * Held as a String, so callers compare text rather than test a boolean.
     */
    @SerializedName("Visible")
    @Expose
    public String visible;
    /**
     * Android locates this field by name to rebuild ConfettiData from a Parcel.
     */
    public final static Parcelable.Creator<ConfettiData> CREATOR = new Creator<ConfettiData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ConfettiData createFromParcel(Parcel in) {
            return new ConfettiData(in);
        }

        public ConfettiData[] newArray(int size) {
            return (new ConfettiData[size]);
        }

    };

    /**
     * Reads the fields in the same order as writeToParcel. Adding a new field to only one of the
     * two methods shifts every later value; for example, userLevel would land in visible.
     */
    public ConfettiData(Parcel in) {
        this.serialNo = ((String) in.readValue((String.class.getClassLoader())));
        this.imagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.msgHeading = ((String) in.readValue((String.class.getClassLoader())));
        this.subMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.msg = ((String) in.readValue((String.class.getClassLoader())));
        this.spread = ((String) in.readValue((String.class.getClassLoader())));
        this.screenType = ((String) in.readValue((String.class.getClassLoader())));
        this.subMsg1 = ((String) in.readValue((String.class.getClassLoader())));
        this.subMsg2 = ((String) in.readValue((String.class.getClassLoader())));
        this.userLevel = ((String) in.readValue((String.class.getClassLoader())));
        this.visible = ((String) in.readValue((String.class.getClassLoader())));
    }

    public ConfettiData() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serialNo);
        dest.writeValue(imagePath);
        dest.writeValue(msgHeading);
        dest.writeValue(subMsg);
        dest.writeValue(msg);
        dest.writeValue(spread);
        dest.writeValue(screenType);
        dest.writeValue(subMsg1);
        dest.writeValue(subMsg2);
        dest.writeValue(userLevel);
        dest.writeValue(visible);
    }

    public int describeContents() {
        return 0;
    }

}
