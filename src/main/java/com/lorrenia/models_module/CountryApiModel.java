/*
 * Holds a Gson-parsed country search response whose "results" list holds CountryModel items, along
 * with status, code, page count, message, search keywords and a nested ApiResponseMsg.
 * writeToParcel and the Parcel constructor must write and read the seven fields in the same order,
 * since the Parcel stores values only by position.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryApiModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("results")
    @Expose
    private List<CountryModel> results = null;
    @SerializedName("page_count")
    @Expose
    private int pageCount;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Search_Keywords")
    @Expose
    private String Search_Keywords;
    @SerializedName("response_msg")
    @Expose
    private ApiResponseMsg responseMsg;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<CountryModel> getCountryModels() {
        return results;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageCount() {
        return pageCount;
    }


    /**
     * Reads fields in the same order writeToParcel writes them: status, code, results, pageCount,
     * message, Search_Keywords, responseMsg.
     */
    public CountryApiModel(Parcel in) {
        status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // readList appends into the list it is given, so a fresh list is needed first. A list
        // written as null by writeList comes back as an empty list, not null.
        results = new ArrayList<>();
        in.readList(results, (CountryModel.class.getClassLoader()));
        // Pairs with writeInt in writeToParcel, which writes no type tag. Switching only one side
        // to readValue or writeValue would misread every field that follows.
        pageCount = in.readInt();
        message = ((String) in.readValue((String.class.getClassLoader())));
        Search_Keywords = ((String) in.readValue((String.class.getClassLoader())));
        // readValue is given the ApiResponseMsg class loader here, since the value is an
        // ApiResponseMsg.
        responseMsg = ((ApiResponseMsg) in.readValue((ApiResponseMsg.class.getClassLoader())));

    }

    public CountryApiModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeList(results);
        // Written as a raw int so that it matches readInt in the Parcel constructor.
        dest.writeInt(pageCount);
        dest.writeValue(message);
        dest.writeValue(Search_Keywords);
        dest.writeValue(responseMsg);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryApiModel> CREATOR = new Creator<CountryApiModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public CountryApiModel createFromParcel(Parcel in) {
            return new CountryApiModel(in);
        }

        public CountryApiModel[] newArray(int size) {
            return (new CountryApiModel[size]);
        }

    }
            ;

    public String getSearch_Keywords() {
        return Search_Keywords;
    }

    public ApiResponseMsg getResponseMsg() {
        return responseMsg;
    }
}
