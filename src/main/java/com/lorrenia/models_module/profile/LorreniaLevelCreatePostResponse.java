/*
 * Carries the unlock-rewards content: a count, heading, description, the unlock_rewards_CTA text,
 * a background image and a list of media path entries. LorreniaLevelBaseResponse writes it with
 * writeValue, so the Parcel can rebuild it through CREATOR and this class's Parcel constructor.
 * That constructor reads five Strings and then the list, mirroring writeToParcel step for step.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlock-rewards block nested in LorreniaLevelBaseResponse. All text values default to empty
 * strings, and the media list defaults to null.
 */
public class LorreniaLevelCreatePostResponse implements Parcelable {

    @SerializedName("unlock_rewards_count")
    @Expose
    private String unlock_rewards_count = "";
    @SerializedName("unlock_rewards_heading")
    @Expose
    private String unlock_rewards_heading = "";
    @SerializedName("unlock_rewards_description")
    @Expose
    private String unlock_rewards_description = "";
    @SerializedName("unlock_rewards_CTA")
    @Expose
    private String unlock_rewards_CTA = "";
    @SerializedName("unlock_rewards_bg_image")
    @Expose
    private String unlock_rewards_bg_image = "";
    @SerializedName("unlock_rewards_mediaPath")
    @Expose
    private List<LorreniaLevelCreatePostMediaPathsResponse> unlock_rewards_mediaPath = null;

    /**
     * Because this no-args constructor is private, outside code can create instances only from a
     * Parcel; the field initializers apply to any instance built through it.
     */
    private LorreniaLevelCreatePostResponse() {
    }

    /**
     * The Parcel read overrides every initializer, and a value written as null reads back as null,
     * so the empty-string defaults are not guaranteed after a round trip.
     */
    public LorreniaLevelCreatePostResponse(Parcel in) {
        unlock_rewards_count = (String) in.readValue(String.class.getClassLoader());
        unlock_rewards_heading = (String) in.readValue(String.class.getClassLoader());
        unlock_rewards_description = (String) in.readValue(String.class.getClassLoader());
        unlock_rewards_CTA = (String) in.readValue(String.class.getClassLoader());
        unlock_rewards_bg_image = (String) in.readValue(String.class.getClassLoader());
        // The list is read last because writeList is the last write. Each element is restored via
        // LorreniaLevelCreatePostMediaPathsResponse.CREATOR, found through this class loader, and
        // a null list comes back null.
        unlock_rewards_mediaPath = in.readArrayList(LorreniaLevelCreatePostMediaPathsResponse.class.getClassLoader());
    }

    public static final Creator<LorreniaLevelCreatePostResponse> CREATOR = new Creator<LorreniaLevelCreatePostResponse>() {
        @Override
        public LorreniaLevelCreatePostResponse createFromParcel(Parcel in) {
            return new LorreniaLevelCreatePostResponse(in);
        }

        @Override
        public LorreniaLevelCreatePostResponse[] newArray(int size) {
            return new LorreniaLevelCreatePostResponse[size];
        }
    };

    public String getUnlock_rewards_count() {
        return unlock_rewards_count;
    }

    public String getUnlock_rewards_heading() {
        return unlock_rewards_heading;
    }

    public String getUnlock_rewards_description() {
        return unlock_rewards_description;
    }

    public String getUnlock_rewards_CTA() {
        return unlock_rewards_CTA;
    }

    public String getUnlock_rewards_bg_image() {
        return unlock_rewards_bg_image;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<LorreniaLevelCreatePostMediaPathsResponse> getUnlock_rewards_mediaPath() {
        return unlock_rewards_mediaPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(unlock_rewards_count);
        dest.writeValue(unlock_rewards_heading);
        dest.writeValue(unlock_rewards_description);
        dest.writeValue(unlock_rewards_CTA);
        dest.writeValue(unlock_rewards_bg_image);
        dest.writeList(unlock_rewards_mediaPath);
    }
}
