/*
 * Models one page of journey-map results parsed by Gson: status and code, paging values, home
 * coordinates as strings, headings, a list of JourneySoFarMapDataRes points, a list of
 * SpreadLorreniaResponse summaries and a nested TravelogueMapConstMsg of display texts. It is
 * Parcelable, so the whole response can be handed between components. The Parcel constructor
 * mirrors writeToParcel field for field. Because lists go through writeList and the nested object
 * through writeValue, each element and the nested object must be a type writeValue accepts, such
 * as a Parcelable.
 */
package com.lorrenia.models_module.profilesummery;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.spread.SpreadLorreniaResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JourneySoFarMapApiRes  implements Parcelable {
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("page_no")
    public String pageNo;
    @Expose
    @SerializedName("Items_Per_Page")
    public Integer itemsPerPage;
    @Expose
    @SerializedName("Home_Lat")
    public String homeLat;
    @Expose
    @SerializedName("Home_Long")
    public String homeLong;
    @Expose
    @SerializedName("category")
    public String category;
    @Expose
    @SerializedName("Map_Post_Heading")
    public String mapPostHeading;
    @Expose
    @SerializedName("Map_Post_Heading1")
    public String mapPostHeading1;
    @Expose
    @SerializedName("Total_Count")
    public String totalCount;
    @Expose
    @SerializedName("Privacy_MSG")
    public String privacyMSG;
    @Expose
    @SerializedName("data")
    public List<JourneySoFarMapDataRes> data = null;
    @SerializedName("spreadSummary")
    @Expose
    private List<SpreadLorreniaResponse> spreadSummary = null;
    @Expose
    @SerializedName("message")
    public String message;

    @SerializedName("Map_Const_Msg")
    @Expose
    public TravelogueMapConstMsg mapConstMsg;


    public final static Parcelable.Creator<JourneySoFarMapApiRes> CREATOR = new Parcelable.Creator<JourneySoFarMapApiRes>() {
        public JourneySoFarMapApiRes createFromParcel(Parcel in) {
            return new JourneySoFarMapApiRes(in);

        }

        public JourneySoFarMapApiRes[] newArray(int size) {
            return (new JourneySoFarMapApiRes[size]);
        }

    };

    public JourneySoFarMapApiRes() {
    }


    /**
     * Reads fifteen values back in writeToParcel's order; adding a field to one method but not the
     * other shifts every later read onto the wrong value.
     */
    public JourneySoFarMapApiRes(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pageNo = ((String) in.readValue((String.class.getClassLoader())));
        this.itemsPerPage = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.homeLat = ((String) in.readValue((Float.class.getClassLoader())));
        this.homeLong = ((String) in.readValue((Float.class.getClassLoader())));
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        this.mapPostHeading = ((String) in.readValue((String.class.getClassLoader())));
        this.mapPostHeading1 = ((String) in.readValue((String.class.getClassLoader())));
        this.totalCount = ((String) in.readValue((String.class.getClassLoader())));
        this.privacyMSG = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills the given list, so it must exist first
        this.data = new ArrayList<>();
        in.readList(this.data, (JourneySoFarMapDataRes.class.getClassLoader()));
        this.spreadSummary = new ArrayList<>();
        in.readList(this.spreadSummary, (SpreadLorreniaResponse.class.getClassLoader()));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue stored the nested object as a Parcelable together with its class name, so its
        // own class loader is passed here to locate its CREATOR when reading.
        this.mapConstMsg = ((TravelogueMapConstMsg) in.readValue((TravelogueMapConstMsg.class.getClassLoader())));
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(itemsPerPage);
        dest.writeValue(homeLat);
        dest.writeValue(homeLong);
        dest.writeValue(category);
        dest.writeValue(mapPostHeading);
        dest.writeValue(mapPostHeading1);
        dest.writeValue(totalCount);
        dest.writeValue(privacyMSG);
        // writeList writes the size and then each element through writeValue, which matches the
        // readList calls in the Parcel constructor.
        dest.writeList(data);
        dest.writeList(spreadSummary);
        dest.writeValue(message);
        dest.writeValue(mapConstMsg);
    }


    public List<SpreadLorreniaResponse> getSpreadSummary() {
        return spreadSummary;
    }

    public int describeContents() {
        return 0;
    }

}
