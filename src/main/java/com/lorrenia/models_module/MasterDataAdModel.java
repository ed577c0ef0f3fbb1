/*
 * Describes one ad setting that Gson decodes from JSON: source, ID, source type, screen, status,
 * two unit IDs and category, all as Strings, plus an "Ad_Fail" object of the same type. Because
 * Ad_Fail is itself a MasterDataAdModel, the data can nest into a chain that ends where Ad_Fail is
 * null. Parceling walks that chain: writeToParcel writes Ad_Fail last with writeValue, which
 * writes the nested object's own fields, and the Parcel constructor reads it back through CREATOR.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterDataAdModel implements Parcelable {

    @SerializedName("Ad_Source")
    @Expose
    private String Ad_Source;

    @SerializedName("Ad_ID")
    @Expose
    private String Ad_ID;

    @SerializedName("Ad_Source_Type")
    @Expose
    private String Ad_Source_Type;

    @SerializedName("Ad_Screen")
    @Expose
    private String Ad_Screen;

    @SerializedName("Ad_Status")
    @Expose
    private String Ad_Status;

    @SerializedName("Ad_Source_Unit_Id_Android")
    @Expose
    private String Ad_Source_Unit_Id_Android;

    @SerializedName("Ad_Source_BackFill_Unit_Id")
    @Expose
    private String Ad_Source_BackFill_Unit_Id;

    @SerializedName("Ad_Source_Category")
    @Expose
    private String Ad_Source_Category;

    /**
     * May be null, and null ends the nesting; each non-null level adds one more full set of nine
     * values to the parcel.
     */
    @SerializedName("Ad_Fail")
    @Expose
    private MasterDataAdModel Ad_Fail;



    /**
     * Reads mirror writeToParcel's order field for field. Swapping two String reads would raise no
     * error but would quietly exchange their values.
     */
    public MasterDataAdModel(Parcel in) {
        Ad_Source = (String) in.readValue(String.class.getClassLoader());
        Ad_ID = (String) in.readValue(String.class.getClassLoader());
        Ad_Source_Type = (String) in.readValue(String.class.getClassLoader());
        Ad_Screen = (String) in.readValue(String.class.getClassLoader());
        Ad_Status = (String) in.readValue(String.class.getClassLoader());
        Ad_Source_Unit_Id_Android= (String) in.readValue(String.class.getClassLoader());
        Ad_Source_BackFill_Unit_Id= (String) in.readValue(String.class.getClassLoader());
        Ad_Source_Category= (String) in.readValue(String.class.getClassLoader());
        // For a non-null Ad_Fail, readValue finds the Parcelable marker and class name that were
        // written, then calls this class's CREATOR again, recursing once per nested level. A
        // written null reads back as null.
        Ad_Fail= (MasterDataAdModel) in.readValue(MasterDataAdModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Ad_Source);
        dest.writeValue(Ad_ID);
        dest.writeValue(Ad_Source_Type);
        dest.writeValue(Ad_Screen);
        dest.writeValue(Ad_Status);
        dest.writeValue(Ad_Source_Unit_Id_Android);
        dest.writeValue(Ad_Source_BackFill_Unit_Id);
        dest.writeValue(Ad_Source_Category);
        dest.writeValue(Ad_Fail);
    }



    public static final Creator<MasterDataAdModel> CREATOR = new Creator<MasterDataAdModel>() {
        @Override
        public MasterDataAdModel createFromParcel(Parcel in) {
            return new MasterDataAdModel(in);
        }

        @Override
        public MasterDataAdModel[] newArray(int size) {
            return new MasterDataAdModel[size];
        }
    };

    public String getAd_Source() {
        return Ad_Source;
    }

    public String getAd_ID() {
        return Ad_ID;
    }

    public String getAd_Source_Type() {
        return Ad_Source_Type;
    }

    public String getAd_Screen() {
        return Ad_Screen;
    }

    public String getAd_Status() {
        return Ad_Status;
    }

    public String getAd_Source_Unit_Id_Android() {
        return Ad_Source_Unit_Id_Android;
    }

    public String getAd_Source_Category() {
        return Ad_Source_Category;
    }

    public String getAd_Source_BackFill_Unit_Id() {
        return Ad_Source_BackFill_Unit_Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
