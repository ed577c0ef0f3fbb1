/*
 * Holds a set of user-handle message strings that Gson parses from keys such as "Minimum_Char_Msg"
 * and "Time_Limit_Msg", exposed as public fields with no getters. Parcel support lets the object
 * pass between components: the CREATOR calls the Parcel constructor, which must read the six
 * strings in the same order writeToParcel writes them.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserHandleMsg implements Parcelable
{

    /**
     * Declared before the fields, but it still reads in the write order: email, mobile, handle
     * includes, minimum characters, limit exceeded, time limit.
     */
    public UserHandleMsg(Parcel in) {
        this.verifiedEmailMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.verifiedMobileMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.userHandleIncludes = ((String) in.readValue((String.class.getClassLoader())));
        this.minimumCharMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.limitExceeded = ((String) in.readValue((String.class.getClassLoader())));
        this.timeLimitMsg = ((String) in.readValue((String.class.getClassLoader())));
    }







    @SerializedName("Verified_Email_Msg")
    @Expose
    public String verifiedEmailMsg;
    @SerializedName("Verified_Mobile_Msg")
    @Expose
    public String verifiedMobileMsg;
    @SerializedName("User_Handle_Includes")
    @Expose
    public String userHandleIncludes;
    @SerializedName("Minimum_Char_Msg")
    @Expose
    public String minimumCharMsg;
    @SerializedName("Limit_Exceeded")
    @Expose
    public String limitExceeded;
    @SerializedName("Time_Limit_Msg")
    @Expose
    public String timeLimitMsg;

    public final static Creator<UserHandleMsg> CREATOR = new Creator<UserHandleMsg>() {


        public UserHandleMsg createFromParcel(Parcel in) {
            return new UserHandleMsg(in);
        }

        public UserHandleMsg[] newArray(int size) {
            return (new UserHandleMsg[size]);
        }

    }
            ;

    public UserHandleMsg() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each writeValue stores a type tag followed by the string, or a null marker, so unset
     * messages come back as null after the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(verifiedEmailMsg);
        dest.writeValue(verifiedMobileMsg);
        dest.writeValue(userHandleIncludes);
        dest.writeValue(minimumCharMsg);
        dest.writeValue(limitExceeded);
        dest.writeValue(timeLimitMsg);
    }

}
