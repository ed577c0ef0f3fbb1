/*
 * Gson-mapped item describing one continent in the continents summary, with every field kept as a
 * string, including the count. It implements Parcelable so that lists of these can be written into
 * and rebuilt from a Parcel by ContinentsSummeryBaseApiResponse; the eleven fields travel in
 * declaration order on both sides.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContinentsLorreniaResponse  implements Parcelable{

    @SerializedName("Continent_Code")
    @Expose
    private String continentCode;
    @SerializedName("Continent_Name")
    @Expose
    private String continentName;
    @SerializedName("Continent_Count")
    @Expose
    private String continentCount;
    @SerializedName("Country_List")
    @Expose
    private String countryList;
    @SerializedName("Color_Code")
    @Expose
    private String colorCode;
    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;
    /**
     * Continent_Flag and the later Flag are separate JSON keys mapped to two distinct fields.
     */
    @SerializedName("Continent_Flag")
    @Expose
    private String continentFlag;
    @SerializedName("City_Text")
    @Expose
    private String cityText;
    @SerializedName("Country_Text")
    @Expose
    private String countryText;
    @SerializedName("Home_Continent")
    @Expose
    private String homeContinent;

    @SerializedName("Flag")
    @Expose
    private String flag;

    /**
     * Reads the eleven values in the same order writeToParcel writes them, from continentCode to
     * flag; a null written by writeValue comes back as null, not as an empty string.
     */
    public ContinentsLorreniaResponse(Parcel in) {
        continentCode = (String) in.readValue(String.class.getClassLoader());
        continentName = (String) in.readValue(String.class.getClassLoader());
        continentCount = (String) in.readValue(String.class.getClassLoader());
        countryList = (String) in.readValue(String.class.getClassLoader());
        colorCode = (String) in.readValue(String.class.getClassLoader());
        explurgeIns = (String) in.readValue(String.class.getClassLoader());
        continentFlag = (String) in.readValue(String.class.getClassLoader());
        cityText = (String) in.readValue(String.class.getClassLoader());
        countryText = (String) in.readValue(String.class.getClassLoader());
        homeContinent = (String) in.readValue(String.class.getClassLoader());
        flag = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gives Gson a no-argument constructor to instantiate before it fills fields by reflection.
     */
    public ContinentsLorreniaResponse() {
    }

    /**
     * Required by the Parcelable contract: Android finds this static field by name to rebuild
     * instances, each through the Parcel constructor.
     */
    public static final Creator<ContinentsLorreniaResponse> CREATOR = new Creator<ContinentsLorreniaResponse>() {
        @Override
        public ContinentsLorreniaResponse createFromParcel(Parcel in) {
            return new ContinentsLorreniaResponse(in);
        }

        @Override
        public ContinentsLorreniaResponse[] newArray(int size) {
            return new ContinentsLorreniaResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(continentCode);
        dest.writeValue(continentName);
        dest.writeValue(continentCount);
        dest.writeValue(countryList);
        dest.writeValue(colorCode);
        dest.writeValue(explurgeIns);
        dest.writeValue(continentFlag);
        dest.writeValue(cityText);
        dest.writeValue(countryText);
        dest.writeValue(homeContinent);
        dest.writeValue(flag);
    }
}
