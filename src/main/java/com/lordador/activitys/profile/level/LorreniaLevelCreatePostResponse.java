/*
 * Holds the rewards block for creating a post, with a count, heading, description, call-to-action
 * text, background image and a list of media path entries. Gson fills it through the private
 * no-arg constructor. The Parcel constructor and writeToParcel handle the five strings and then
 * the list, and both must keep that order.
 */
package com.lordador.activitys.profile.level;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Create-post rewards block nested in LorreniaLevelBaseResponse and parcelled along with it.
 */
public class LorreniaLevelCreatePostResponse implements Parcelable
{
    /**
     * Each string field starts as "" so a Gson-built instance has empty text rather than null for
     * any key the JSON omits.
     */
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

    /**
     * Unlike the strings, this list stays null when the key is absent, so
     * getUnlock_rewards_mediaPath() can return null on a Gson-built instance.
     */
    @SerializedName("unlock_rewards_mediaPath")
    @Expose
    private List<LorreniaLevelCreatePostMediaPathsResponse> unlock_rewards_mediaPath = null;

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

    public List<LorreniaLevelCreatePostMediaPathsResponse> getUnlock_rewards_mediaPath() {
        return unlock_rewards_mediaPath;
    }

    /**
     * Being private, this constructor leaves Gson reflection and the Parcel path as the only ways
     * to build an instance.
     */
    private LorreniaLevelCreatePostResponse() {
    }

    /**
     * The five strings are read in the same order writeToParcel writes them before the list, so
     * inserting a field on one side only would misread everything after it.
     */
    public LorreniaLevelCreatePostResponse(Parcel in) {
        this.unlock_rewards_count = (String)in.readValue((String.class.getClassLoader()));
        this.unlock_rewards_heading = (String)in.readValue((String.class.getClassLoader()));
        this.unlock_rewards_description = (String)in.readValue((String.class.getClassLoader()));
        this.unlock_rewards_CTA = (String)in.readValue((String.class.getClassLoader()));
        this.unlock_rewards_bg_image = (String)in.readValue((String.class.getClassLoader()));
        this.unlock_rewards_mediaPath = new ArrayList<>();
        // The element loader lets readList rebuild each LorreniaLevelCreatePostMediaPathsResponse
        // through its CREATOR.
        in.readList(this.unlock_rewards_mediaPath, (LorreniaLevelCreatePostMediaPathsResponse.class.getClassLoader()));
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(unlock_rewards_count);
        dest.writeValue(unlock_rewards_heading);
        dest.writeValue(unlock_rewards_description);
        dest.writeValue(unlock_rewards_CTA);
        dest.writeValue(unlock_rewards_bg_image);
        // writeList writes each entry through its own writeToParcel and records its class, which
        // is why the reading side needs that class's loader.
        dest.writeList(unlock_rewards_mediaPath);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name, including when the enclosing
     * LorreniaLevelBaseResponse reads this block back with readValue.
     */
    public static final Creator<LorreniaLevelCreatePostResponse> CREATOR = new Creator<LorreniaLevelCreatePostResponse>() {


        public LorreniaLevelCreatePostResponse createFromParcel(Parcel in) {
            return new LorreniaLevelCreatePostResponse(in);
        }

        public LorreniaLevelCreatePostResponse[] newArray(int size) {
            return (new LorreniaLevelCreatePostResponse[size]);
        }
    };
}
