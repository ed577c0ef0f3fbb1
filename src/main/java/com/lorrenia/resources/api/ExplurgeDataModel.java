/*
 * Holds one picture post's location and privacy choices as strings. It has setters and no getters,
 * so its values leave the object only when Gson serializes its fields.
 */
package com.lorrenia.resources.api;

import com.google.gson.annotations.SerializedName;

/**
 * Post info sent with a new profile or cover picture: where the user is and the privacy choices
 * that the picture post takes.
 */
public class ExplurgeDataModel {
    /**
     * Gson names each field in JSON by its annotation, not its Java name, so renaming a field
     * leaves the JSON unchanged, while editing an annotation changes the key. A field never set
     * stays null, and Gson by default leaves null fields out of its output.
     */
    @SerializedName("User_Current_Location")
    private String userCurrentLocation;
    @SerializedName("City_Name")
    private String cityName;
    @SerializedName("Country_Code")
    private String countryCode;
    @SerializedName("Privacy_Says")
    private String privacySays;
    @SerializedName("Privacy_Spread")
    private String privacySpread;
    @SerializedName("User_Post_Privacy")
    private String userPostPrivacy;

    public void setUserCurrentLocation(String userCurrentLocation) {
        this.userCurrentLocation = userCurrentLocation;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPrivacySays(String privacySays) {
        this.privacySays = privacySays;
    }

    public void setPrivacySpread(String privacySpread) {
        this.privacySpread = privacySpread;
    }

    public void setUserPostPrivacy(String userPostPrivacy) {
        this.userPostPrivacy = userPostPrivacy;
    }
}
