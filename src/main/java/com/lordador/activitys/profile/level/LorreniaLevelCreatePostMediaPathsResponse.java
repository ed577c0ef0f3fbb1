/*
 * Holds one media file path from the create-post rewards list, filled by Gson from
 * "Media_FilePath" and parcelled inside LorreniaLevelCreatePostResponse's media list.
 */
package com.lordador.activitys.profile.level;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelCreatePostMediaPathsResponse implements Parcelable
{
    @SerializedName("Media_FilePath")
    @Expose
    private String Media_FilePath = "";

    public String getMedia_FilePath() {
        return Media_FilePath;
    }

    private LorreniaLevelCreatePostMediaPathsResponse() {
    }

    /**
     * A single readValue mirrors the single writeValue in writeToParcel.
     */
    public LorreniaLevelCreatePostMediaPathsResponse(Parcel in) {
        this.Media_FilePath = (String)in.readValue((String.class.getClassLoader()));
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Media_FilePath);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<LorreniaLevelCreatePostMediaPathsResponse> CREATOR = new Creator<LorreniaLevelCreatePostMediaPathsResponse>() {


        public LorreniaLevelCreatePostMediaPathsResponse createFromParcel(Parcel in) {
            return new LorreniaLevelCreatePostMediaPathsResponse(in);
        }

        public LorreniaLevelCreatePostMediaPathsResponse[] newArray(int size) {
            return (new LorreniaLevelCreatePostMediaPathsResponse[size]);
        }
    };
}
