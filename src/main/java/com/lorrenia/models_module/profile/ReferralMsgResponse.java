/*
 * Carries a heading and message pair that Gson parses from the "Heading" and "Message" JSON keys,
 * and parcels it so the pair can pass between Android components; the Parcel constructor reads the
 * two values in the order writeToParcel writes them.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralMsgResponse implements Parcelable
{

    @SerializedName("Heading")
    @Expose
    private String heading = "";
    @SerializedName("Message")
    @Expose
    private String message = "";

    public final static Creator<ReferralMsgResponse> CREATOR = new Creator<ReferralMsgResponse>() {


        public ReferralMsgResponse createFromParcel(Parcel in) {
            return new ReferralMsgResponse(in);
        }

        public ReferralMsgResponse[] newArray(int size) {
            return (new ReferralMsgResponse[size]);
        }

    };

    /**
     * Private, so outside code gets instances only from JSON or a Parcel; Gson can still call it,
     * which keeps the empty-string defaults for keys the JSON omits.
     */
    private ReferralMsgResponse() {
    }

    public ReferralMsgResponse(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getHeading() {
        return heading;
    }



    public String getMessage() {
        return message;
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(message);
    }

}
