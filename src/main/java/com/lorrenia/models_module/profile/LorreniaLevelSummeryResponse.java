/*
 * Carries one level summary from JSON: serial id, counts earned, total counts, summary name and a
 * nested referral message object. isUserLevel is not mapped from JSON and has no accessor here,
 * yet it still travels through the Parcel. writeToParcel and the Parcel constructor share one
 * order of six values.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelSummeryResponse implements Parcelable {


    @SerializedName("Serial_ID")
    @Expose
    private String serialID;

    @SerializedName("Counts_Earned")
    @Expose
    private String countsEarned;

    @SerializedName("Total_Counts")
    @Expose
    private String totalCounts;

    @SerializedName("Summary_Name")
    @Expose
    private String summaryName;


    @SerializedName("Referral_Msg")
    @Expose
    private ReferralMsgResponse referralMsg;


    /**
     * Package-private and false by default, so only code in this package can change it.
     */
    boolean isUserLevel = false;

    public LorreniaLevelSummeryResponse() {
    }

    /**
     * Counts are returned as the raw JSON strings; no numeric conversion happens here.
     */
    public String getCountsEarned() {
        return countsEarned;
    }

    public String getTotalCounts() {
        return totalCounts;
    }

    public String getSummeryName() {
        return summaryName;
    }

    public ReferralMsgResponse getReferralMsg() {
        return referralMsg;
    }


    /**
     * The order written here must match the reads in the Parcel constructor; writeValue picks the
     * encoding of referralMsg from its runtime type.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serialID);
        dest.writeValue(countsEarned);
        dest.writeValue(totalCounts);
        dest.writeValue(summaryName);
        dest.writeValue(isUserLevel);
        dest.writeValue(referralMsg);
    }

    public int describeContents() {
        return 0;
    }

    public LorreniaLevelSummeryResponse(Parcel in) {
        this.serialID = (String) in.readValue(String.class.getClassLoader());
        this.countsEarned = (String) in.readValue(String.class.getClassLoader());
        this.totalCounts = (String) in.readValue(String.class.getClassLoader());
        this.summaryName = (String) in.readValue(String.class.getClassLoader());
        // The slot holds the Boolean written from isUserLevel, which is cast and then unboxed into
        // the primitive field.
        this.isUserLevel = (Boolean) in.readValue(String.class.getClassLoader());
        this.referralMsg = (ReferralMsgResponse) in.readValue(ReferralMsgResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<LorreniaLevelSummeryResponse> CREATOR = new Parcelable.Creator<LorreniaLevelSummeryResponse>() {
        @Override
        public LorreniaLevelSummeryResponse createFromParcel(Parcel source) {
            return new LorreniaLevelSummeryResponse(source);
        }

        @Override
        public LorreniaLevelSummeryResponse[] newArray(int size) {
            return new LorreniaLevelSummeryResponse[size];
        }
    };
}
