/*
 * Carries one report reason read from JSON: an id and its text, mapped by Gson, plus a selected
 * flag that the list screen toggles. It can be parceled, but only the id and text cross the
 * parcel, so an instance rebuilt from a Parcel always starts unselected.
 */
package com.lorrenia.pinmessagemod.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReasonResponseModel implements Parcelable {

    @SerializedName("Report_ID")
    @Expose
    private String reportID;
    @SerializedName("Report_Reason")
    @Expose
    private String reportReason;

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    public ReasonResponseModel(Parcel in) {
        reportID = (String) in.readValue(String.class.getClassLoader());
        reportReason = (String) in.readValue(String.class.getClassLoader());
    }

    public ReasonResponseModel() {
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    /**
     * writeValue tags each value with its type, so null strings survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reportID);
        dest.writeValue(reportReason);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<ReasonResponseModel> CREATOR = new Creator<ReasonResponseModel>() {
        @Override
        public ReasonResponseModel createFromParcel(Parcel in) {
            return new ReasonResponseModel(in);
        }

        @Override
        public ReasonResponseModel[] newArray(int size) {
            return new ReasonResponseModel[size];
        }
    };
}
