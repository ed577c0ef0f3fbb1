/*
 * Describes one ad entry from a user record's Int_Ad_Data list, with each string field filled from
 * JSON by Gson through its @SerializedName key. It moves through Android Parcel as eight values
 * written and read in the same fixed order. UserModel writes these objects inside its list and
 * rebuilds them through the CREATOR here.
 */
package com.lorrenia.models_module.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields are public as well as having accessors, so any code can change them directly without
 * going through a setter.
 */
public class IntAdDataResponse implements Parcelable {

    @Expose
    @SerializedName("Ad_ID")
    public String adID;
    @Expose
    @SerializedName("Ad_Screen")
    public String adScreen;
    @Expose
    @SerializedName("Ad_Source")
    public String adSource;
    @Expose
    @SerializedName("Ad_Source_Category")
    public String adSourceCategory;
    @Expose
    @SerializedName("Ad_Source_Type")
    public String adSourceType;
    @Expose
    @SerializedName("Ad_Source_Unit_Id_Android")
    public String adSourceUnitIdAndroid;
    @Expose
    @SerializedName("Ad_Source_BackFill_Unit_Id")
    public String Ad_Source_BackFill_Unit_Id;
    @Expose
    @SerializedName("Ad_Status")
    public String adStatus;

    /**
     * Reads the eight values in the same order writeToParcel writes them, so changing one side
     * without the other puts values into the wrong fields. A value written as null comes back as
     * null.
     */
    public IntAdDataResponse(Parcel in) {
        this.adID = (String) in.readValue(String.class.getClassLoader());
        this.adScreen = (String) in.readValue(String.class.getClassLoader());
        this.adSource = (String) in.readValue(String.class.getClassLoader());
        this.adSourceCategory = (String) in.readValue(String.class.getClassLoader());
        this.adSourceType = (String) in.readValue(String.class.getClassLoader());
        this.adSourceUnitIdAndroid = (String) in.readValue(String.class.getClassLoader());
        this.Ad_Source_BackFill_Unit_Id = (String) in.readValue(String.class.getClassLoader());
        this.adStatus = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves all fields null. Gson builds objects through this constructor and then assigns the
     * keys present in the JSON.
     */
    public IntAdDataResponse() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor.
        dest.writeValue(this.adID);
        dest.writeValue(this.adScreen);
        dest.writeValue(this.adSource);
        dest.writeValue(this.adSourceCategory);
        dest.writeValue(this.adSourceType);
        dest.writeValue(this.adSourceUnitIdAndroid);
        dest.writeValue(this.Ad_Source_BackFill_Unit_Id);
        dest.writeValue(this.adStatus);
    }

    /**
     * UserModel's readValue finds this field by name through the class loader and uses it for each
     * element of the list.
     */
    public static final Creator<IntAdDataResponse> CREATOR = new Creator<IntAdDataResponse>() {
        @Override
        public IntAdDataResponse createFromParcel(Parcel source) {
            return new IntAdDataResponse(source);
        }

        @Override
        public IntAdDataResponse[] newArray(int size) {
            return new IntAdDataResponse[size];
        }
    };

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSourceCategory() {
        return adSourceCategory;
    }

    public void setAdSourceCategory(String adSourceCategory) {
        this.adSourceCategory = adSourceCategory;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getAdSourceUnitIdAndroid() {
        return adSourceUnitIdAndroid;
    }

    public void setAdSourceUnitIdAndroid(String adSourceUnitIdAndroid) {
        this.adSourceUnitIdAndroid = adSourceUnitIdAndroid;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(String adStatus) {
        this.adStatus = adStatus;
    }

    public String getAd_Source_BackFill_Unit_Id() {
        return Ad_Source_BackFill_Unit_Id;
    }

    public void setAd_Source_BackFill_Unit_Id(String ad_Source_BackFill_Unit_Id) {
        Ad_Source_BackFill_Unit_Id = ad_Source_BackFill_Unit_Id;
    }
}
