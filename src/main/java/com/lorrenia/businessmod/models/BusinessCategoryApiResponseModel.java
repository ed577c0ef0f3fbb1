/*
 * Holds a Gson-decoded response made of a status and code, a message, heading and button texts, a
 * button color string, account type texts, a success message, profile type and category, and a
 * list of AccountTypeDataModel items. Parcelling writes the thirteen scalar fields with writeValue
 * and then the list as one JSON string; the Parcel constructor reads them back in exactly that
 * order, decoding the string with Gson and a TypeToken for the list type.
 */
package com.lorrenia.businessmod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BusinessCategoryApiResponseModel implements Parcelable {
    /**
     * Every field is public and mapped to a JSON key; apart from data, none has an initializer, so
     * any key missing from the response leaves its field null.
     */
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public List<AccountTypeDataModel> data = null;
    @Expose
    @SerializedName("Heading")
    public String heading;
    @Expose
    @SerializedName("Sub_Heading")
    public String subHeading;
    @Expose
    @SerializedName("Button_Text")
    public String buttonText;
    @Expose
    @SerializedName("Button_BKGD_Color")
    public String buttonBKGDColor;
    @Expose
    @SerializedName("Account_Type_Title")
    public String accountTypeTitle;
    @Expose
    @SerializedName("Account_Type_Heading")
    public String accountTypeHeading;
    @Expose
    @SerializedName("Account_Type_Sub_Heading")
    public String accountTypeSubHeading;
    @Expose
    @SerializedName("Success_Msg")
    public String successMsg;
    @Expose
    @SerializedName("Profile_Type")
    public String profileType;
    @Expose
    @SerializedName("Profile_Category")
    public String profileCategory;

    /**
     * Needed by Gson and by callers; every field starts null.
     */
    public BusinessCategoryApiResponseModel() {
    }

    /**
     * The account type list travels as its JSON text, because its items are not Parcelable.
     */
    @SuppressWarnings("unchecked")
    public BusinessCategoryApiResponseModel(Parcel in) {
        // Reads follow writeToParcel field for field: the thirteen writeValue calls first, then
        // the JSON string for data, so a new field must go at the same position in both methods.
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        heading = (String) in.readValue(String.class.getClassLoader());
        subHeading = (String) in.readValue(String.class.getClassLoader());
        buttonText = (String) in.readValue(String.class.getClassLoader());
        buttonBKGDColor = (String) in.readValue(String.class.getClassLoader());
        accountTypeTitle = (String) in.readValue(String.class.getClassLoader());
        accountTypeHeading = (String) in.readValue(String.class.getClassLoader());
        accountTypeSubHeading = (String) in.readValue(String.class.getClassLoader());
        successMsg = (String) in.readValue(String.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        profileCategory = (String) in.readValue(String.class.getClassLoader());
        // matches writeString(toJson(data)) in writeToParcel
        data = new Gson().fromJson(in.readString(), new TypeToken<List<AccountTypeDataModel>>() {}.getType());
    }

    /**
     * Boxed, so this is null when status was absent from the JSON, and unboxing it directly then
     * throws a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAccountTypeTitle() {
        return accountTypeTitle;
    }

    public String getAccountTypeHeading() {
        return accountTypeHeading;
    }

    public String getAccountTypeSubHeading() {
        return accountTypeSubHeading;
    }

    /**
     * getAccountTypeData and getData return the same list reference, so a change made through
     * either is seen by both.
     */
    public List<AccountTypeDataModel> getAccountTypeData() {
        return data;
    }

    public List<AccountTypeDataModel> getData() {
        return data;
    }

    public String getProfileType() {
        return profileType;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(message);
        dest.writeValue(heading);
        dest.writeValue(subHeading);
        dest.writeValue(buttonText);
        dest.writeValue(buttonBKGDColor);
        dest.writeValue(accountTypeTitle);
        dest.writeValue(accountTypeHeading);
        dest.writeValue(accountTypeSubHeading);
        dest.writeValue(successMsg);
        dest.writeValue(profileType);
        dest.writeValue(profileCategory);
        // Worked cases: a null list is written as the text "null" and reads back as null; an empty
        // list becomes "[]" and reads back as an empty list; items are rebuilt by Gson, so they
        // are new objects, not the originals.
        dest.writeString(new Gson().toJson(data));
    }

    /**
     * Android rebuilds instances through this; newArray returns an array of nulls of the given
     * size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<BusinessCategoryApiResponseModel> CREATOR = new Parcelable.Creator<BusinessCategoryApiResponseModel>() {
        @Override
        public BusinessCategoryApiResponseModel createFromParcel(Parcel in) {
            return new BusinessCategoryApiResponseModel(in);
        }

        @Override
        public BusinessCategoryApiResponseModel[] newArray(int size) {
            return new BusinessCategoryApiResponseModel[size];
        }
    };

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
