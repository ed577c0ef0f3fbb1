/*
 * Models the whole dashboard API reply. It has status fields, an ad list, a nested
 * DashProfileSummary, a Travelogue and a LevelReward, two lists of MyActivity entries and a few
 * location and user fields. Gson fills it from JSON through the @SerializedName keys. The Parcel
 * constructor and writeToParcel mirror each other over 14 entries, in order. Nested objects go
 * through writeValue/readValue, which store the class so its CREATOR can be found on read. Lists
 * go through writeList/readList.
 */
package com.lorrenia.models_module.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.MasterDataAdModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardApiBaseResponse implements Parcelable {

    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Say_Post_Spread_Msg")
    @Expose
    public String sayPostSpreadMsg;
    @SerializedName("Int_Ad_Data")
    @Expose
    public List<MasterDataAdModel> intAdData;
    @SerializedName("ProfileSummary")
    @Expose
    public DashProfileSummary profileSummary;
    @SerializedName("Travelogue")
    @Expose
    public Travelogue travelogue;

    @SerializedName("LevelReward")
    @Expose
    public LevelReward levelReward;

    /**
     * MyActivity and Discover share the MyActivity element type but come from different JSON keys.
     */
    @SerializedName("MyActivity")
    @Expose
    public List<MyActivity> myActivity;

    @SerializedName("Discover")
    @Expose
    public List<MyActivity> discover;

    @SerializedName("City_ID")
    @Expose
    public String cityID;

    @SerializedName("Country_Code")
    @Expose
    public String countryCode;

    /**
     * The public no-arg constructor runs this initializer, so the value stays false when the JSON
     * has no isAnalytics key. After unparceling it holds whatever was written, which can be null
     * if setAnalytics(null) was called.
     */
    @SerializedName("isAnalytics")
    @Expose
    public Boolean isAnalytics = false;


    @SerializedName("User_Handle")
    @Expose
    public String userHandle;

    public void setAnalytics(Boolean analytics) {
        isAnalytics = analytics;
    }

    public List<MasterDataAdModel> getIntAdData() {
        return intAdData;
    }

    public void setIntAdData(List<MasterDataAdModel> intAdData) {
        this.intAdData = intAdData;
    }

    public DashProfileSummary getProfileSummary() {
        return profileSummary;
    }

    public void setProfileSummary(DashProfileSummary profileSummary) {
        this.profileSummary = profileSummary;
    }

    public void setTravelogue(Travelogue travelogue) {
        this.travelogue = travelogue;
    }

    public void setLevelReward(LevelReward levelReward) {
        this.levelReward = levelReward;
    }

    public List<MyActivity> getMyActivity() {
        return myActivity;
    }

    public void setMyActivity(List<MyActivity> myActivity) {
        this.myActivity = myActivity;
    }

    public List<MyActivity> getDiscover() {
        return discover;
    }

    public void setDiscover(List<MyActivity> discover) {
        this.discover = discover;
    }

    /**
     * Reads the 14 entries in the same order writeToParcel writes them; a read that gets out of
     * step breaks the read. Each list is created empty first and then filled.
     */
    public DashboardApiBaseResponse(Parcel in) {
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        sayPostSpreadMsg = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so the targets must not be null
        intAdData = new ArrayList<>();
        in.readList(intAdData, MasterDataAdModel.class.getClassLoader());
        // readValue uses the given class loader to locate the stored class and its CREATOR; it
        // returns null if null was written.
        profileSummary = (DashProfileSummary) in.readValue(DashProfileSummary.class.getClassLoader());
        travelogue = (Travelogue) in.readValue(Travelogue.class.getClassLoader());
        levelReward = (LevelReward) in.readValue(LevelReward.class.getClassLoader());
        myActivity = new ArrayList<>();
        in.readList(myActivity, MyActivity.class.getClassLoader());
        discover = new ArrayList<>();
        in.readList(discover, MyActivity.class.getClassLoader());
        cityID = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        userHandle = (String) in.readValue(String.class.getClassLoader());
        // Read last because it is written last; a field added to writeToParcel must go into the
        // matching slot here.
        isAnalytics = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public DashboardApiBaseResponse() {
    }

    /**
     * Android looks up this exact public static final field to rebuild instances.
     */
    public static final Creator<DashboardApiBaseResponse> CREATOR = new Creator<DashboardApiBaseResponse>() {
        @Override
        public DashboardApiBaseResponse createFromParcel(Parcel source) {
            return new DashboardApiBaseResponse(source);
        }

        @Override
        public DashboardApiBaseResponse[] newArray(int size) {
            return new DashboardApiBaseResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(status);
        dest.writeValue(message);
        dest.writeValue(sayPostSpreadMsg);
        // writeList writes the size and then each element through writeValue. A null list is
        // written with size -1, which readList treats as nothing to add. So after a round trip, a
        // null list becomes an empty ArrayList; the same applies to myActivity and discover.
        dest.writeList(intAdData);
        dest.writeValue(profileSummary);
        dest.writeValue(travelogue);
        dest.writeValue(levelReward);
        dest.writeList(myActivity);
        dest.writeList(discover);
        dest.writeValue(cityID);
        dest.writeValue(countryCode);
        dest.writeValue(userHandle);
        dest.writeValue(isAnalytics);
    }
}
