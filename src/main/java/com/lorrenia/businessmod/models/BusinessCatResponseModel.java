/*
 * Represents one category entry that Gson decodes from the JSON keys ID, Sr_No, Category_Name and
 * Visible_Status, all kept as Strings. It can cross a Parcel: writeToParcel writes the four fields
 * with writeValue, and CREATOR rebuilds the object through the Parcel constructor, which reads
 * them in the same order. Only id and categoryName have getters; serialNo and visibleStatus can be
 * set but not read from outside.
 */
package com.lorrenia.businessmod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessCatResponseModel implements Parcelable {

    @Expose
    @SerializedName("ID")
    private String id;
    @Expose
    @SerializedName("Sr_No")
    private String serialNo;
    @Expose
    @SerializedName("Category_Name")
    private String categoryName;
    @Expose
    @SerializedName("Visible_Status")
    private String visibleStatus;

    /**
     * Order must match writeToParcel: id, serialNo, categoryName, visibleStatus; a field written
     * as null reads back as null.
     */
    public BusinessCatResponseModel(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        serialNo = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        visibleStatus = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Lets Gson and callers build an empty instance whose four fields start null.
     */
    public BusinessCatResponseModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(serialNo);
        dest.writeValue(categoryName);
        dest.writeValue(visibleStatus);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the constructor above.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<BusinessCatResponseModel> CREATOR = new Parcelable.Creator<BusinessCatResponseModel>() {
        @Override
        public BusinessCatResponseModel createFromParcel(Parcel in) {
            return new BusinessCatResponseModel(in);
        }

        @Override
        public BusinessCatResponseModel[] newArray(int size) {
            return new BusinessCatResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
