/*
 * Carries one referral badge API response: Gson fills it from JSON through the SerializedName
 * keys, and it travels between Android components as a Parcelable. Badge state, validity dates,
 * referral counts and a page of referred users sit beside the spread-post texts and images that
 * CaptainBadgeUtils renders. The Parcel constructor and writeToParcel must list the fields in
 * exactly the same order, because a Parcel is read back by position.
 */
package com.lorrenia.captainbadge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralBadgeBaseApiResponse implements Parcelable {
    /**
     * code, status and message form the response envelope; the boxed types keep a missing key as
     * null instead of 0 or false.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("Badge_Image")
    public String badgeImage;
    @Expose
    @SerializedName("Badge_Active_Status")
    public String badgeStatus;
    @Expose
    @SerializedName("Heading_Title")
    public String headingTitle;
    @Expose
    @SerializedName("Description")
    public String description;
    /**
     * Counts such as Signup_Left and Total are held as strings, and Gson also accepts JSON numbers
     * for String fields, so callers parse them before any arithmetic.
     */
    @Expose
    @SerializedName("Signup_Left")
    public String signupLeft;
    @Expose
    @SerializedName("Signup_Left_Text")
    public String signupLeftText;
    @Expose
    @SerializedName("Total")
    public String total;
    @Expose
    @SerializedName("Total_Referral_Count")
    public String totalReferralCount;
    @Expose
    @SerializedName("Get_Referral_Count")
    public String getReferralCount;
    @Expose
    @SerializedName("Data_List_Title")
    public String dataListTitle;
    @Expose
    @SerializedName("Signup_Referral_Count")
    public String signupReferralCount;
    @Expose
    @SerializedName("Badge_Active_Valid_Text")
    public String validText;
    @Expose
    @SerializedName("Badge_Active_Valid_Date")
    public String badgeActiveValidDate;
    @Expose
    @SerializedName("Badge_Valid_From")
    public String badgeValidFrom;
    @Expose
    @SerializedName("Badge_Valid_To")
    public String badgeValidTo;
    @Expose
    @SerializedName("Current_DateTime")
    public String currentDateTime;
    /**
     * Boxed like code, so an absent key leaves it null and unboxing it directly would throw.
     */
    @Expose
    @SerializedName("Items_Per_Page")
    public Integer itemsPerPage;
    /**
     * Referred users, parcelled as a nested list in which each element uses
     * ReferralBadgeUserResponse's own Parcelable code.
     */
    @Expose
    @SerializedName("data")
    public List<ReferralBadgeUserResponse> data;
    @SerializedName("Spread_Post_Heading")
    @Expose
    public String spread_post_heading;
    @SerializedName("Spread_Post_Text")
    @Expose
    public String spread_post_text;
    /**
     * Spread_Post_Image and Spread_Post_Image_Dark are alternatives, chosen by the session's
     * dark-mode flag in CaptainBadgeUtils.
     */
    @SerializedName("Spread_Post_Image")
    @Expose
    public String spread_Post_Image;
    @SerializedName("Spread_Post_Title")
    @Expose
    public String spread_Post_Title;
    @SerializedName("Spread_Post_Title_Image")
    @Expose
    public String spread_Post_Title_Image;
    /**
     * The two post strings reach the preview hook in reverse of their numbering: String2 as the
     * description and String1 as the captions.
     */
    @SerializedName("Spread_Post_String2")
    @Expose
    public String spread_Post_String2;
    @SerializedName("Spread_Post_String1")
    @Expose
    public String spread_Post_String1;
    @SerializedName("Profile_Badge")
    @Expose
    public String Profile_Badge;

    @SerializedName("Spread_Post_Image_Dark")
    @Expose
    public String Spread_Post_Image_Dark;

    /**
     * These fields have no JSON key and are set only from code. The 0L initializer runs in every
     * constructor, and neither value is written to the Parcel, so an unparcelled copy has both
     * back at 0.
     */
    public Long dateDifferenceCdFd=0L;
    public Long dateDifferenceTdFd=0L;

    /**
     * The framework uses this to rebuild instances from a Parcel; newArray only allocates an empty
     * array.
     */
    public static final Creator<ReferralBadgeBaseApiResponse> CREATOR = new Creator<ReferralBadgeBaseApiResponse>() {
        @Override
        public ReferralBadgeBaseApiResponse createFromParcel(Parcel in) {
            return new ReferralBadgeBaseApiResponse(in);
        }

        @Override
        public ReferralBadgeBaseApiResponse[] newArray(int size) {
            return new ReferralBadgeBaseApiResponse[size];
        }
    };

    public String getSignupLeftText() {
        return signupLeftText;
    }

    public void setSignupLeftText(String signupLeftText) {
        this.signupLeftText = signupLeftText;
    }

    public Long getDateDifferenceCdFd() {
        return dateDifferenceCdFd;
    }

    public void setDateDifferenceCdFd(Long dateDifferenceCdFd) {
        this.dateDifferenceCdFd = dateDifferenceCdFd;
    }

    public Long getDateDifferenceTdFd() {
        return dateDifferenceTdFd;
    }

    public void setDateDifferenceTdFd(Long dateDifferenceTdFd) {
        this.dateDifferenceTdFd = dateDifferenceTdFd;
    }

    /**
     * The no-argument constructor lets Gson instantiate the class normally, so field initializers
     * take effect.
     */
    public ReferralBadgeBaseApiResponse() {
    }

    /**
     * Values are read back in write order; readValue returns the object named by each type tag, or
     * null, so null fields survive the round trip.
     */
    public ReferralBadgeBaseApiResponse(Parcel in) {
        // If this order drifts from writeToParcel, values land in the wrong fields or a cast such
        // as this Integer one throws ClassCastException.
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        badgeImage = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        headingTitle = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        signupLeft = (String) in.readValue(Integer.class.getClassLoader());
        signupLeftText = (String) in.readValue(String.class.getClassLoader());
        total = (String) in.readValue(String.class.getClassLoader());
        totalReferralCount = (String) in.readValue(String.class.getClassLoader());
        getReferralCount = (String) in.readValue(String.class.getClassLoader());
        dataListTitle = (String) in.readValue(String.class.getClassLoader());
        signupReferralCount = (String) in.readValue(String.class.getClassLoader());
        validText = (String) in.readValue(String.class.getClassLoader());
        // read in the same position writeToParcel writes it
        data = in.readArrayList(ReferralBadgeUserResponse.class.getClassLoader());
        badgeActiveValidDate = (String) in.readValue(String.class.getClassLoader());
        badgeValidFrom = (String) in.readValue(String.class.getClassLoader());
        badgeValidTo = (String) in.readValue(String.class.getClassLoader());
        currentDateTime = (String) in.readValue(String.class.getClassLoader());
        itemsPerPage = (Integer) in.readValue(Integer.class.getClassLoader());
        spread_post_heading = (String) in.readValue(String.class.getClassLoader());
        spread_post_text = (String) in.readValue(String.class.getClassLoader());
        spread_Post_Image = (String) in.readValue(String.class.getClassLoader());
        spread_Post_Title = (String) in.readValue(String.class.getClassLoader());
        spread_Post_Title_Image = (String) in.readValue(String.class.getClassLoader());
        spread_Post_String2 = (String) in.readValue(String.class.getClassLoader());
        spread_Post_String1 = (String) in.readValue(String.class.getClassLoader());
        Profile_Badge = (String) in.readValue(String.class.getClassLoader());

        // Read last to match its last position in writeToParcel; a new field has to be added at
        // the same position on both sides.
        Spread_Post_Image_Dark = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * 0 declares that no file descriptors are packed into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each value with a type tag, which handles null and boxed Integer or
        // Boolean without separate flags.
        dest.writeValue(code);
        dest.writeValue(status);
        dest.writeValue(message);
        dest.writeValue(badgeImage);
        dest.writeValue(badgeStatus);
        dest.writeValue(headingTitle);
        dest.writeValue(description);
        dest.writeValue(signupLeft);
        dest.writeValue(signupLeftText);
        dest.writeValue(total);
        dest.writeValue(totalReferralCount);
        dest.writeValue(getReferralCount);
        dest.writeValue(dataListTitle);
        dest.writeValue(signupReferralCount);
        dest.writeValue(validText);
        // writeList writes the element count, -1 for a null list, then each user via writeValue.
        dest.writeList(data);
        dest.writeValue(badgeActiveValidDate);
        dest.writeValue(badgeValidFrom);
        dest.writeValue(badgeValidTo);
        dest.writeValue(currentDateTime);
        dest.writeValue(itemsPerPage);
        dest.writeValue(spread_post_heading);
        dest.writeValue(spread_post_text);
        dest.writeValue(spread_Post_Image);
        dest.writeValue(spread_Post_Title);
        dest.writeValue(spread_Post_Title_Image);
        dest.writeValue(spread_Post_String2);
        dest.writeValue(spread_Post_String1);
        dest.writeValue(Profile_Badge);
        dest.writeValue(Spread_Post_Image_Dark);
    }

    /**
     * Read-only getters for the spread-post fields; the public fields can also be read directly.
     */
    public String getSpread_post_heading() {
        return spread_post_heading;
    }

    public String getSpread_post_text() {
        return spread_post_text;
    }

    public String getSpread_Post_Image() {
        return spread_Post_Image;
    }

    public String getSpread_Post_Title() {
        return spread_Post_Title;
    }

    public String getSpread_Post_Title_Image() {
        return spread_Post_Title_Image;
    }

    public String getSpread_Post_String2() {
        return spread_Post_String2;
    }

    public String getSpread_Post_String1() {
        return spread_Post_String1;
    }

    public String getProfile_Badge() {
        return Profile_Badge;
    }

    public String getSpread_Post_Image_Dark() {
        return Spread_Post_Image_Dark;
    }
}
