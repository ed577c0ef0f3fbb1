/*
 * Holds a paged response that Gson fills from the annotated fields' JSON keys, plus unannotated
 * fields that are set directly or through setters. writeToParcel writes only the seven JSON-mapped
 * fields, and the Parcel constructor reads them back in the same order, so the two methods must
 * change together.
 */
package com.lorrenia.bucketlistmod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.composemod.models.UserModelData;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.wallmod.models.FeedModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostBucketListApiModel implements Parcelable {
    /**
     * These initial values stay when a key is absent from the JSON, because the no-arg constructor
     * runs first; pageNo is a String "0" while pageCount is an Integer.
     */
    @Expose
    @SerializedName("status")
    public Boolean status = false;
    @Expose
    @SerializedName("code")
    public Integer code = 204;
    @Expose
    @SerializedName("page_no")
    public String pageNo = "0";
    @Expose
    @SerializedName("page_count")
    public Integer pageCount = 0;
    @Expose
    @SerializedName("bucket_msg")
    public String bucketMsg = "";
    @Expose
    @SerializedName("data")
    public List<UserModel> data = null;
    @Expose
    @SerializedName("message")
    public String message = "";

    /**
     * These fields are never written to the Parcel, so after a round trip they hold their initial
     * values again.
     */
    public Integer bucketCount = 0;

    public FeedModel feedModel = null;

    public List<UserModelData> userModelData = null;

    public List<BucketUserModel> bucketUserModelList = null;

    public String feedResponseData = "";

    public PostBucketListApiModel() {
    }

    public List<UserModelData> getUserModelData() {
        return userModelData;
    }

    public void setUserModelData(List<UserModelData> userModelData) {
        this.userModelData = userModelData;
    }

    public List<BucketUserModel> getBucketUserModelList() {
        return bucketUserModelList;
    }

    public void setBucketUserModelList(List<BucketUserModel> bucketUserModelList) {
        this.bucketUserModelList = bucketUserModelList;
    }

    /**
     * A null written with writeValue reads back as null, so null fields survive the round trip.
     */
    public PostBucketListApiModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        bucketMsg = (String) in.readValue(String.class.getClassLoader());
        // yields null when the list was written as null
        data = in.readArrayList(UserModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(pageCount);
        dest.writeValue(bucketMsg);
        // writeList pairs with readArrayList in the constructor; each element goes through
        // writeValue, so a UserModel that Parcel cannot marshal makes this call throw.
        dest.writeList(data);
        dest.writeValue(message);
    }

    /**
     * Android rebuilds instances through this; newArray returns an array of nulls of the given
     * size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PostBucketListApiModel> CREATOR = new Parcelable.Creator<PostBucketListApiModel>() {
        @Override
        public PostBucketListApiModel createFromParcel(Parcel in) {
            return new PostBucketListApiModel(in);
        }

        @Override
        public PostBucketListApiModel[] newArray(int size) {
            return new PostBucketListApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
