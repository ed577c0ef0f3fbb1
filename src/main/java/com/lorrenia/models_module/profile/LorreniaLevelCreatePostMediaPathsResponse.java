/*
 * Wraps a single media file path string inside the unlock-rewards block; it is read from JSON and
 * moves through a Parcel with one writeValue and one matching readValue.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelCreatePostMediaPathsResponse implements Parcelable {

    @SerializedName("Media_FilePath")
    @Expose
    private String Media_FilePath = "";

    /**
     * This constructor is private, so outside code cannot build an empty instance; the public
     * constructor takes a Parcel.
     */
    private LorreniaLevelCreatePostMediaPathsResponse() {
    }

    public LorreniaLevelCreatePostMediaPathsResponse(Parcel in) {
        Media_FilePath = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used when LorreniaLevelCreatePostResponse reads its media path list.
     */
    public static final Creator<LorreniaLevelCreatePostMediaPathsResponse> CREATOR = new Creator<LorreniaLevelCreatePostMediaPathsResponse>() {
        @Override
        public LorreniaLevelCreatePostMediaPathsResponse createFromParcel(Parcel in) {
            return new LorreniaLevelCreatePostMediaPathsResponse(in);
        }

        @Override
        public LorreniaLevelCreatePostMediaPathsResponse[] newArray(int size) {
            return new LorreniaLevelCreatePostMediaPathsResponse[size];
        }
    };

    public String getMedia_FilePath() {
        return Media_FilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Media_FilePath);
    }
}
