/*
 * Carries one internal ad as thirty strings that Gson fills by their JSON keys, from advertiser
 * details and media paths to button, link, schedule and status values. The object is Parcelable,
 * and the Parcel constructor and writeToParcel share one fixed field order that is neither the
 * JSON order nor the declaration order. Five fields start with defaults that survive only while
 * Gson builds through the no-argument constructor and the key is absent. Getters and setters cover
 * just a subset of fields; the rest are read and written directly.
 */
package com.lorrenia.models_module.enternalAds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InternalAdsResponse implements Parcelable {

    /**
     * Gson uses this constructor when present, so the field initializers below run and the five
     * defaults stay in place for any key the JSON leaves out.
     */
    public InternalAdsResponse() {
    }

    /**
     * Field initializers run before this body, then each of the thirty reads overwrites its field,
     * so a null written by the sender replaces a default such as "" with null. The reads follow
     * writeToParcel exactly; inserting a field on one side only would shift every later value by
     * one slot.
     */
    public InternalAdsResponse(Parcel in) {
        adID = (String) in.readValue(String.class.getClassLoader());
        advertiserID = (String) in.readValue(String.class.getClassLoader());
        advertiserName = (String) in.readValue(String.class.getClassLoader());
        advertiserLogo = (String) in.readValue(String.class.getClassLoader());
        adSponsorText = (String) in.readValue(String.class.getClassLoader());
        adDescription = (String) in.readValue(String.class.getClassLoader());
        adMediaType = (String) in.readValue(String.class.getClassLoader());
        adImagePath = (String) in.readValue(String.class.getClassLoader());
        adImageBKGDColor = (String) in.readValue(String.class.getClassLoader());
        adVideoPath = (String) in.readValue(String.class.getClassLoader());
        adButtonText = (String) in.readValue(String.class.getClassLoader());
        adButtonColor = (String) in.readValue(String.class.getClassLoader());
        adLink = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        pushType = (String) in.readValue(String.class.getClassLoader());
        postID = (String) in.readValue(String.class.getClassLoader());
        rewardID = (String) in.readValue(String.class.getClassLoader());
        adStartDateTime = (String) in.readValue(String.class.getClassLoader());
        adEndDateTime = (String) in.readValue(String.class.getClassLoader());
        adScreenVisibility = (String) in.readValue(String.class.getClassLoader());
        adReviewStatus = (String) in.readValue(String.class.getClassLoader());
        adStatus = (String) in.readValue(String.class.getClassLoader());
        updatedDateTime = (String) in.readValue(String.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        adSourceType = (String) in.readValue(String.class.getClassLoader());
        adImage = (String) in.readValue(String.class.getClassLoader());
        adShareLink = (String) in.readValue(String.class.getClassLoader());
        // Width is read before height, the same order as the writes at the end of writeToParcel,
        // although the fields are declared height first.
        adMediaWidth = (String) in.readValue(String.class.getClassLoader());
        adMediaHeight = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android locates this static field by name to unparcel ads, including the elements of
     * InternalAdsBaseResponse.data when that list is read back.
     */
    public static final Creator<InternalAdsResponse> CREATOR = new Creator<InternalAdsResponse>() {
        @Override
        public InternalAdsResponse createFromParcel(Parcel in) {
            return new InternalAdsResponse(in);
        }

        @Override
        public InternalAdsResponse[] newArray(int size) {
            return new InternalAdsResponse[size];
        }
    };

    /**
     * All thirty fields are Strings, so timestamps, colours and media sizes below arrive as raw
     * text and any parsing happens in callers.
     */
    @SerializedName("Ad_ID")
    @Expose
    public String adID;
    @SerializedName("Advertiser_ID")
    @Expose
    public String advertiserID;
    @SerializedName("Advertiser_Name")
    @Expose
    public String advertiserName;
    @SerializedName("Advertiser_Logo")
    @Expose
    public String advertiserLogo;
    @SerializedName("Ad_Sponsor_Text")
    @Expose
    public String adSponsorText;
    @SerializedName("Ad_Description")
    @Expose
    public String adDescription;
    @SerializedName("Ad_Media_Type")
    @Expose
    public String adMediaType;
    @SerializedName("Ad_Image_Path")
    @Expose
    public String adImagePath;
    @SerializedName("Ad_Image_BKGD_Color")
    @Expose
    public String adImageBKGDColor;
    @SerializedName("Ad_Video_Path")
    @Expose
    public String adVideoPath;
    @SerializedName("Ad_Button_Text")
    @Expose
    public String adButtonText;
    @SerializedName("Ad_Button_Color")
    @Expose
    public String adButtonColor;
    @SerializedName("Ad_Link")
    @Expose
    public String adLink;
    @SerializedName("User_TokenKey")
    @Expose
    public String userTokenKey;
    @SerializedName("Push_Type")
    @Expose
    public String pushType;
    @SerializedName("Post_ID")
    @Expose
    public String postID;
    @SerializedName("Reward_ID")
    @Expose
    public String rewardID;
    @SerializedName("Ad_Start_DateTime")
    @Expose
    public String adStartDateTime;
    @SerializedName("Ad_End_DateTime")
    @Expose
    public String adEndDateTime;
    @SerializedName("Ad_Screen_Visibility")
    @Expose
    public String adScreenVisibility;
    @SerializedName("Ad_Review_Status")
    @Expose
    public String adReviewStatus;
    @SerializedName("Ad_Status")
    @Expose
    public String adStatus;
    @SerializedName("Updated_DateTime")
    @Expose
    public String updatedDateTime;
    @SerializedName("Profile_Type")
    @Expose
    public String profileType;
    @SerializedName("Badge_Status")
    @Expose
    public String badgeStatus;

    /**
     * Defaults to "Lorrenia" only when the JSON omits Ad_Source_Type. An explicit JSON null still
     * overwrites it.
     */
    @SerializedName("Ad_Source_Type")
    @Expose
    public String adSourceType = "Lorrenia";

    /**
     * As with adSourceType, an omitted key leaves the empty string while an explicit JSON null
     * sets null, so callers may see either.
     */
    @SerializedName("Ad_Image")
    @Expose
    public String adImage = "";

    @SerializedName("Ad_Share_Link")
    @Expose
    public String adShareLink = "";

    /**
     * The JSON key is Media_Height, without the Ad_ prefix the other ad keys carry, so renaming it
     * to match would stop Gson from filling this field.
     */
    @SerializedName("Media_Height")
    @Expose
    public String adMediaHeight = "";

    @SerializedName("Media_Width")
    @Expose
    public String adMediaWidth = "";

    /**
     * Getters exist for a subset only; fields such as adSponsorText, adButtonText or adStatus have
     * none and are read through the public fields.
     */
    public String getAdID() {
        return adID;
    }

    public String getAdvertiserID() {
        return advertiserID;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdvertiserLogo() {
        return advertiserLogo;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdImagePath() {
        return adImagePath;
    }

    public String getAdVideoPath() {
        return adVideoPath;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public String getPushType() {
        return pushType;
    }

    public String getPostID() {
        return postID;
    }

    public String getRewardID() {
        return rewardID;
    }

    /**
     * Setters likewise cover part of the fields; a value changed here is what the next
     * writeToParcel sends.
     */
    public void setAdID(String adID) {
        this.adID = adID;
    }

    public void setAdvertiserID(String advertiserID) {
        this.advertiserID = advertiserID;
    }

    public void setAdvertiserLogo(String advertiserLogo) {
        this.advertiserLogo = advertiserLogo;
    }

    public void setAdImagePath(String adImagePath) {
        this.adImagePath = adImagePath;
    }

    public void setAdVideoPath(String adVideoPath) {
        this.adVideoPath = adVideoPath;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public void setRewardID(String rewardID) {
        this.rewardID = rewardID;
    }

    /**
     * Returns "" rather than null unless an explicit JSON null, an unparcelled null or setAdImage
     * stored null.
     */
    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdShareLink() {
        return adShareLink;
    }

    /**
     * No file descriptors are written, so 0 is the only flag needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the thirty values in the order the Parcel constructor reads them; writeValue tags
        // each with its type so nulls round-trip as null.
        dest.writeValue(adID);
        dest.writeValue(advertiserID);
        dest.writeValue(advertiserName);
        dest.writeValue(advertiserLogo);
        dest.writeValue(adSponsorText);
        dest.writeValue(adDescription);
        dest.writeValue(adMediaType);
        dest.writeValue(adImagePath);
        dest.writeValue(adImageBKGDColor);
        dest.writeValue(adVideoPath);
        dest.writeValue(adButtonText);
        dest.writeValue(adButtonColor);
        dest.writeValue(adLink);
        dest.writeValue(userTokenKey);
        dest.writeValue(pushType);
        dest.writeValue(postID);
        dest.writeValue(rewardID);
        dest.writeValue(adStartDateTime);
        dest.writeValue(adEndDateTime);
        dest.writeValue(adScreenVisibility);
        dest.writeValue(adReviewStatus);
        dest.writeValue(adStatus);
        dest.writeValue(updatedDateTime);
        dest.writeValue(profileType);
        dest.writeValue(badgeStatus);
        // Writes the current value, so after a round trip the receiving side sees "Lorrenia" only
        // if this field was never changed.
        dest.writeValue(adSourceType);
        dest.writeValue(adImage);
        dest.writeValue(adShareLink);
        // Width before height matches the constructor's reads; swapping only one side would
        // exchange the two sizes without any error.
        dest.writeValue(adMediaWidth);
        dest.writeValue(adMediaHeight);
    }
}
