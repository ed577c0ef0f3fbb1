/*
 * Describes one ad slot configuration: the ad source with its type and category, an ad id, the
 * screen it belongs to, a status, the Android unit id, a device type and a backfill unit id, all
 * strings from Gson. The class has no no-argument constructor, so Gson creates it without running
 * one. The only other way to build an instance is from a Parcel.
 */
package com.lorrenia.models_module.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntAdDataResponse implements Parcelable {

    @SerializedName("Ad_Source")
    @Expose
    private String adSource;
    @SerializedName("Ad_ID")
    @Expose
    private String adID;
    @SerializedName("Ad_Source_Type")
    @Expose
    private String adSourceType;
    @SerializedName("Ad_Screen")
    @Expose
    private String adScreen;
    @SerializedName("Ad_Status")
    @Expose
    private String adStatus;
    @SerializedName("Ad_Source_Unit_Id_Android")
    @Expose
    private String adSourceUnitIdAndroid;
    @SerializedName("Ad_Source_Category")
    @Expose
    private String adSourceCategory;

    @SerializedName("Device_Type")
    @Expose
    private String deviceType;

    /**
     * The field name matches the JSON key as written, unlike the camel-case fields around it. The
     * SerializedName annotation is what ties it to the key.
     */
    @SerializedName("Ad_Source_BackFill_Unit_Id")
    @Expose
    private String Ad_Source_BackFill_Unit_Id;

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray sizes the array
     * that the platform fills.
     */
    public final static Parcelable.Creator<IntAdDataResponse> CREATOR = new Creator<IntAdDataResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public IntAdDataResponse createFromParcel(Parcel in) {
            return new IntAdDataResponse(in);
        }

        public IntAdDataResponse[] newArray(int size) {
            return (new IntAdDataResponse[size]);
        }

    };

    /**
     * Reads nine strings in the exact order writeToParcel writes them, ending with the backfill
     * unit id. Any added field must be placed at the same position in both methods.
     */
    public IntAdDataResponse(Parcel in) {
        this.adSource = ((String) in.readValue((String.class.getClassLoader())));
        this.adID = ((String) in.readValue((String.class.getClassLoader())));
        this.adSourceType = ((String) in.readValue((String.class.getClassLoader())));
        this.adScreen = ((String) in.readValue((String.class.getClassLoader())));
        this.adStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.adSourceUnitIdAndroid = ((String) in.readValue((String.class.getClassLoader())));
        this.adSourceCategory = ((String) in.readValue((String.class.getClassLoader())));
        this.deviceType = ((String) in.readValue((String.class.getClassLoader())));
        this.Ad_Source_BackFill_Unit_Id = ((String) in.readValue((String.class.getClassLoader())));

    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public String getAdSourceUnitIdAndroid() {
        return adSourceUnitIdAndroid;
    }


    public String getAdSourceCategory() {
        return adSourceCategory;
    }

    public String getAd_Source_BackFill_Unit_Id() {
        return Ad_Source_BackFill_Unit_Id;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(adSource);
        dest.writeValue(adID);
        dest.writeValue(adSourceType);
        dest.writeValue(adScreen);
        dest.writeValue(adStatus);
        dest.writeValue(adSourceUnitIdAndroid);
        dest.writeValue(adSourceCategory);
        dest.writeValue(deviceType);
        dest.writeValue(Ad_Source_BackFill_Unit_Id);
    }

    public int describeContents() {
        return 0;
    }

}
