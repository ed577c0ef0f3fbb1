/*
 * Represents one memory search result entry: a post id, the searched keyword, a count, a message
 * and a result type, all kept as strings just as the JSON keys deliver them. Gson fills it through
 * the annotated fields, and callers read and change it through the getter and setter pairs. It
 * travels inside the list held by MemorySearchResBaseModel when that is parcelled.
 */
package com.lorrenia.models_module.memory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemorySearchResModel implements Parcelable {
    @SerializedName("Post_ID")
    @Expose
    private String postID;
    @SerializedName("Search_Keyword")
    @Expose
    private String searchKeyword;
    /**
     * Kept as a String, so any arithmetic on the count needs a parse by the caller.
     */
    @SerializedName("Search_Count")
    @Expose
    private String searchCount;
    @SerializedName("Search_Msg")
    @Expose
    private String searchMsg;
    @SerializedName("Result_Type")
    @Expose
    private String resultType;
    /**
     * Android finds this static field by name to rebuild instances, including each element of a
     * parcelled list of results.
     */
    public final static Parcelable.Creator<MemorySearchResModel> CREATOR = new Creator<MemorySearchResModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MemorySearchResModel createFromParcel(Parcel in) {
            return new MemorySearchResModel(in);
        }

        public MemorySearchResModel[] newArray(int size) {
            return (new MemorySearchResModel[size]);
        }

    };

    /**
     * Reads five strings in the order writeToParcel wrote them. Reordering either side swaps field
     * contents without any error; for example, the keyword would land in postID.
     */
    public MemorySearchResModel(Parcel in) {
        this.postID = ((String) in.readValue((String.class.getClassLoader())));
        this.searchKeyword = ((String) in.readValue((String.class.getClassLoader())));
        this.searchCount = ((String) in.readValue((String.class.getClassLoader())));
        this.searchMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.resultType = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MemorySearchResModel() {
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(String searchCount) {
        this.searchCount = searchCount;
    }

    public String getSearchMsg() {
        return searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postID);
        dest.writeValue(searchKeyword);
        dest.writeValue(searchCount);
        dest.writeValue(searchMsg);
        dest.writeValue(resultType);
    }

    public int describeContents() {
        return 0;
    }

}
