/*
 * Holds one lookup entry: an id, code, parent code, value, description, icon, count, a
 * city/country string and a selection flag. An entry is either built empty and filled by setters,
 * or built from a code and value pair. Only six of these fields travel through a Parcel; the
 * Parcel constructor and writeToParcel agree on their order.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterDataModel implements Parcelable {

    private String lookupId;

    private String lookupIcon;

    
    private String lookupCode;

    private String cityCountryV1;



    public void setLookupId(String lookupId) {
        this.lookupId = lookupId;
    }

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getCityCountryV1() {
        return cityCountryV1;
    }

    public void setCityCountryV1(String cityCountryV1) {
        this.cityCountryV1 = cityCountryV1;
    }

    /**
     * An ordinary field, although it is declared between methods; it is parceled fourth, after
     * lookupCode.
     */
    private String lookupCodeParent;

    public String getLookupValue() {
        return lookupValue;
    }

    public void setLookupValue(String lookupValue) {
        this.lookupValue = lookupValue;
    }

    private String lookupValue;

    private String lookupDescription;

    public String getLookupDescription() {
        return lookupDescription;
    }

    public void setLookupDescription(String lookupDescription) {
        this.lookupDescription = lookupDescription;
    }

    public String getLookupCount() {
        return lookupCount;
    }

    public void setLookupCount(String lookupCount) {
        this.lookupCount = lookupCount;
    }

    private String lookupCount;

    /**
     * Not parceled, so it reads as false after a round-trip through CREATOR.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLookupIcon() {
        return lookupIcon;
    }

    public void setLookupIcon(String lookupIcon) {
        this.lookupIcon = lookupIcon;
    }

    public String getLookupCodeParent() {
        return lookupCodeParent;
    }

    public void setLookupCodeParent(String lookupCodeParent) {
        this.lookupCodeParent = lookupCodeParent;
    }

    public MasterDataModel() {
    }

    /**
     * Sets only the code and value; every other field stays null and isSelected stays false.
     */
    public MasterDataModel(String code, String value) {
        this.lookupCode = code;
        this.lookupValue = value;
    }

    /**
     * Reads six fields in the order writeToParcel writes them. cityCountryV1, lookupCount and
     * isSelected are not in the parcel, so a rebuilt object has them as null or false.
     */
    public MasterDataModel(Parcel in) {
        lookupId = (String) in.readValue(String.class.getClassLoader());
        lookupIcon = (String) in.readValue(String.class.getClassLoader());
        lookupCode = (String) in.readValue(String.class.getClassLoader());
        lookupCodeParent = (String) in.readValue(String.class.getClassLoader());
        lookupValue = (String) in.readValue(String.class.getClassLoader());
        lookupDescription = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes lookupId, icon, code, parent code, value and description in that order. Adding a
     * field means adding it at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lookupId);
        dest.writeValue(lookupIcon);
        dest.writeValue(lookupCode);
        dest.writeValue(lookupCodeParent);
        dest.writeValue(lookupValue);
        dest.writeValue(lookupDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MasterDataModel> CREATOR = new Parcelable.Creator<MasterDataModel>() {
        @Override
        public MasterDataModel createFromParcel(Parcel in) {
            return new MasterDataModel(in);
        }

        @Override
        public MasterDataModel[] newArray(int size) {
            return new MasterDataModel[size];
        }
    };
}
