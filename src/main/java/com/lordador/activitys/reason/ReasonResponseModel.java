/*
 * Holds one report reason, an ID and its text. Gson fills it from the JSON keys Report_ID and
 * Report_Reason, and it can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the two fields in the same order, ID first.
 */
package com.lordador.activitys.reason;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReasonResponseModel implements Parcelable {

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel always starts false.
     */
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Expose
    @SerializedName("Report_ID")
    private String reportID;

    @Expose
    @SerializedName("Report_Reason")
    private String reportReason;


    public ReasonResponseModel(Parcel in) {
        // readValue pairs with writeValue, so a field written as null comes back as null.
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


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reportID);
        dest.writeValue(reportReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ReasonResponseModel> CREATOR = new Parcelable.Creator<ReasonResponseModel>() {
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
