/*
 * Holds one user-list response: status, code, message, several counts as strings, paging fields, a
 * category, a colour string and the list of UserModel entries under the JSON key data, all mapped
 * by Gson. It also makes a round trip through a Parcel. writeToParcel writes thirteen values in a
 * fixed order, and the Parcel constructor reads them back in exactly that order, so adding or
 * moving a field means changing both places together.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserApiModel implements Parcelable {
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The JSON key total_count lands in a field named total, kept as a string.
     */
    @SerializedName("total_count")
    @Expose
    private String total;

    @SerializedName("followings_count")
    @Expose
    private String followings_count;

    @SerializedName("followers_count")
    @Expose
    private String followers_count;

    @SerializedName("blocked_followers_count")
    @Expose
    private String blocked_followers_count;

    /**
     * This returns "0" when neither Gson nor a Parcel has stored another value in more.
     */
    public String getMore() {
        return more;
    }

    @SerializedName("page_count")
    @Expose
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    @SerializedName("category")
    @Expose
    private String category;


    /**
     * The "0" default holds only when the no-arg constructor runs and the More key is absent from
     * the JSON.
     */
    @SerializedName("More")
    @Expose
    private String more = "0";


    @SerializedName("page_no")
    @Expose
    private String pageNo;


    @SerializedName("data")
    @Expose
    private List<UserModel> userModels;

    @SerializedName("BKGD_Color")
    @Expose
    private String BKGDColor;


    public UserApiModel() {

    }


    public UserApiModel(Parcel in) {
        // writeValue boxed status as a Boolean and code as an Integer, so these casts unbox them.
        // The read order here must match writeToParcel one for one.
        this.status = (boolean) in.readValue(String.class.getClassLoader());
        this.code = (int) in.readValue(String.class.getClassLoader());
        this.pageNo = (String) in.readValue(String.class.getClassLoader());
        this.total = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        // UserModel's class loader is passed so that the list's element classes can be found. The
        // cast to List<UserModel> is unchecked.
        this.userModels = (List<UserModel>) in.readValue(UserModel.class.getClassLoader());
        this.followings_count = (String) in.readValue(String.class.getClassLoader());
        this.followers_count = (String) in.readValue(String.class.getClassLoader());
        this.blocked_followers_count = (String) in.readValue(String.class.getClassLoader());
        this.category = (String) in.readValue(String.class.getClassLoader());
        this.more = (String) in.readValue(String.class.getClassLoader());
        this.BKGDColor = (String) in.readValue(String.class.getClassLoader());
        // pageCount is read last because it is written last.
        this.pageCount = (int) in.readValue(String.class.getClassLoader());

    }


    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }


    public List<UserModel> getUserModelsList() {
        return userModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserModelsList(List<UserModel> userModels) {
        this.userModels = userModels;
    }

    public String getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(String followings_count) {
        this.followings_count = followings_count;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public String getBlocked_followers_count() {
        return blocked_followers_count;
    }

    public void setBlocked_followers_count(String blocked_followers_count) {
        this.blocked_followers_count = blocked_followers_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order fixes the read order in the Parcel constructor: status, code, pageNo,
        // total, message, userModels, the three counts, category, more, BKGDColor, then pageCount.
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(total);
        dest.writeValue(message);
        dest.writeValue(userModels);
        dest.writeValue(followings_count);
        dest.writeValue(followers_count);
        dest.writeValue(blocked_followers_count);
        dest.writeValue(category);
        dest.writeValue(more);
        dest.writeValue(BKGDColor);
        dest.writeValue(pageCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<UserApiModel> CREATOR = new Creator<UserApiModel>() {
        @Override
        public UserApiModel createFromParcel(Parcel source) {
            return new UserApiModel(source);
        }

        @Override
        public UserApiModel[] newArray(int size) {
            return new UserApiModel[size];
        }
    };
}
