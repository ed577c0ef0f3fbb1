/*
 * Holds a page of suggested users from the JSON (status, code, message, page number, total, the
 * user list, three follow counts and a category), plus a SpannableStringBuilder title set in code.
 * writeToParcel and the Parcel constructor move the ten JSON values in one order: status, code,
 * page number, total, message, users, the three counts, then category. The title is neither
 * written nor read there, so a copy rebuilt from a Parcel has a null title.
 */
package com.lorrenia.models_module.suggested;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.lorrenia.models_module.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestedFriendsBaseModel implements Parcelable {

    /**
     * status and code are primitives, so a missing JSON key leaves false and 0 rather than null.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("code")
    private int code;
    /**
     * Page number and total are kept as unparsed strings.
     */
    @Expose
    @SerializedName("page_no")
    private String pageNo;
    @Expose
    @SerializedName("total_count")
    private String total;
    @Expose
    @SerializedName("data")
    private List<UserModel> userModels;

    @Expose
    @SerializedName("followings_count")
    private String followings_count;
    @Expose
    @SerializedName("followers_count")
    private String followers_count;
    @Expose
    @SerializedName("blocked_followers_count")
    private String blocked_followers_count;

    @Expose
    @SerializedName("category")
    private String category;


    /**
     * Has no JSON annotations and is not parcelled, so it lives only on the instance whose setter
     * was called.
     */
    private SpannableStringBuilder mSpannableSuggestedFriendsTitleString;

    public List<UserModel> getUserModelsList() {
        return userModels;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through this
     * model.
     */
    public void setUserModelsList(List<UserModel> userModels) {
        this.userModels = userModels;
    }

    public SpannableStringBuilder getSpannableSuggestedFriendsTitleString() {
        return mSpannableSuggestedFriendsTitleString;
    }

    public void setSpannableSuggestedFriendsTitleString(SpannableStringBuilder mSpannableSuggestedFriendsTitleString) {
        this.mSpannableSuggestedFriendsTitleString = mSpannableSuggestedFriendsTitleString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Creator<SuggestedFriendsBaseModel> CREATOR = new Creator<SuggestedFriendsBaseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SuggestedFriendsBaseModel createFromParcel(Parcel in) {
            return new SuggestedFriendsBaseModel(in);
        }

        public SuggestedFriendsBaseModel[] newArray(int size) {
            return (new SuggestedFriendsBaseModel[size]);
        }

    }
            ;

    public SuggestedFriendsBaseModel() {
    }

    /**
     * Reads in the same order writeToParcel writes; a mismatch would make the casts below fail or
     * fill the wrong fields.
     */
    public SuggestedFriendsBaseModel(Parcel in) {
        // status and code are primitives, so writeValue always receives a non-null boxed value and
        // these unboxing casts never see null.
        this.status = (Boolean) in.readValue((String.class.getClassLoader()));
        this.code = (Integer) in.readValue((String.class.getClassLoader()));
        this.pageNo = (String) in.readValue((String.class.getClassLoader()));
        this.total = (String) in.readValue((String.class.getClassLoader()));
        this.message = (String) in.readValue((String.class.getClassLoader()));
        // The raw List cast is unchecked; list elements are resolved with UserModel's class
        // loader.
        this.userModels = (List) in.readValue((UserModel.class.getClassLoader()));
        this.followings_count = (String) in.readValue((String.class.getClassLoader()));
        this.followers_count = (String) in.readValue((String.class.getClassLoader()));
        this.blocked_followers_count = (String) in.readValue((String.class.getClassLoader()));
        this.category = (String) in.readValue((String.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(total);
        dest.writeValue(message);
        // writeValue writes the user list as a List, matching the readValue call in the Parcel
        // constructor.
        dest.writeValue(userModels);
        dest.writeValue(followings_count);
        dest.writeValue(followers_count);
        dest.writeValue(blocked_followers_count);
        dest.writeValue(category);
    }
}
