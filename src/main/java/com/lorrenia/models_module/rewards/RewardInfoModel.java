/*
 * Describes one reward entry: its brand, discount text, dates, coupon details, terms, redemption
 * steps and several status flags, all decoded by Gson from the JSON keys in @SerializedName. The
 * class is Parcelable so an entry can travel on its own, inside RewardDetailsBaseModel's list, or
 * as RewardInfoBaseModel's data field; both containers write each entry through writeValue, so
 * this class's parcel layout also governs theirs. Several status and text fields carry string
 * defaults that stand whenever the JSON omits those keys. writeToParcel and the Parcel constructor
 * share one field order that must move in step. A few setters let callers overwrite identifiers,
 * coupon data, level and applicability after decoding.
 */
package com.lorrenia.models_module.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardInfoModel implements Parcelable {

    @SerializedName("Reward_ID")
    @Expose
    private String rewardID;

    /**
     * Status flags are strings, not numbers or booleans. When the key is missing, callers see the
     * text "0" (or "1" for rewardStatus) and must compare with equals rather than ==.
     */
    @SerializedName("Reward_Pause")
    @Expose
    private String rewardPause = "0";

    @SerializedName("Reward_Status")
    @Expose
    private String rewardStatus = "1";

    @SerializedName("Reward_Category_ID")
    @Expose
    private String rewardCategoryID;

    /**
     * Defaults to "0" like rewardTypeStatus. Both are parceled near the end, after
     * applicableInMsg.
     */
    @SerializedName("Reward_Usage_Status")
    @Expose
    private String rewardUsageStatus = "0";

    @SerializedName("Reward_Type_Status")
    @Expose
    private String rewardTypeStatus = "0";

    /**
     * These empty-string defaults hold when Gson finds no matching key. A parceled copy instead
     * takes whatever value was written, including null.
     */
    @SerializedName("Redeem_Step_Heading")
    @Expose
    private String redeemStepHeading = "";

    @SerializedName("Reward_TNC_Heading")
    @Expose
    private String rewardTNCHeading = "";

    @SerializedName("Category_Name")
    @Expose
    private String categoryName = "";

    @SerializedName("Reward_Flash_Msg")
    @Expose
    private String rewardFlashMsg = "";

    @SerializedName("Reward_Expire_In")
    @Expose
    private String rewardExpireIn = "";

    @SerializedName("Brand_Name")
    @Expose
    private String brandName;
    @SerializedName("Brand_Logo")
    @Expose
    private String brandLogo;

    @SerializedName("Brand_ID")
    @Expose
    private String brandID;

    @SerializedName("Reward_Discount_Type")
    @Expose
    private String rewardDiscountType;
    @SerializedName("Reward_Discount_Text")
    @Expose
    private String rewardDiscountText;

    @SerializedName("Reward_Active_Date")
    @Expose
    private String rewardActiveDate;

    @SerializedName("Reward_Expiry_Date")
    @Expose
    private String rewardExpiryDate;

    @SerializedName("Reward_Type")
    @Expose
    private String rewardType;

    @SerializedName("Reward_Short_Description")
    @Expose
    private String rewardShortDescription;

    /**
     * Has no JSON annotations and is never written to the parcel, so a rebuilt copy always gets
     * the empty string from the initializer, whatever the original held.
     */
    private String moreText = "";

    /**
     * Has no getter here, yet it is parceled between rewardShortDescription and rewardCouponLink.
     */
    @SerializedName("Reward_CouponType")
    @Expose
    private String rewardCouponType;

    @SerializedName("Reward_Coupon_Link")
    @Expose
    private String rewardCouponLink;

    @SerializedName("Reward_TNC")
    @Expose
    private String rewardTNC;

    @SerializedName("Reward_Coupon_Code")
    @Expose
    private String rewardCouponCode;

    @SerializedName("Reward_Level")
    @Expose
    private String rewardLevel;

    @SerializedName("Reward_Unlock_Msg")
    @Expose
    private String rewardUnlockMsg;

    @SerializedName("Reward_Website")
    @Expose
    private String rewardWebsite;

    @SerializedName("Reward_Usage")
    @Expose
    private String rewardUsage;

    @SerializedName("Steps_To_Redeem")
    @Expose
    private String stepsToRedeem;

    @SerializedName("Brand_Short_Description")
    @Expose
    private String brandShortDescription;

    @SerializedName("Applicable_In")
    @Expose
    private String applicableIn;

    public String getApplicableInMsg() {
        return applicableInMsg;
    }

    public void setApplicableInMsg(String applicableInMsg) {
        this.applicableInMsg = applicableInMsg;
    }

    /**
     * Parceled right after applicableIn and before the status and heading fields that make up the
     * tail of the layout.
     */
    @SerializedName("Applicable_In_Msg")
    @Expose
    private String applicableInMsg;

    /**
     * Field initializers run before this body, and every readValue then overwrites them, so
     * defaults such as "0" or "" do not survive when the writer stored null. Each of the 32 reads
     * must line up with the matching write in writeToParcel, or values land in the wrong fields.
     */
    public RewardInfoModel(Parcel in) {
        rewardID = (String) in.readValue(String.class.getClassLoader());
        rewardPause = (String) in.readValue(String.class.getClassLoader());
        rewardStatus = (String) in.readValue(String.class.getClassLoader());
        rewardCategoryID = (String) in.readValue(String.class.getClassLoader());
        brandName = (String) in.readValue(String.class.getClassLoader());
        brandLogo = (String) in.readValue(String.class.getClassLoader());
        brandID = (String) in.readValue(String.class.getClassLoader());
        rewardDiscountType = (String) in.readValue(String.class.getClassLoader());
        rewardDiscountText = (String) in.readValue(String.class.getClassLoader());
        rewardActiveDate = (String) in.readValue(String.class.getClassLoader());
        rewardExpiryDate = (String) in.readValue(String.class.getClassLoader());
        rewardType = (String) in.readValue(String.class.getClassLoader());
        rewardShortDescription = (String) in.readValue(String.class.getClassLoader());
        rewardCouponType = (String) in.readValue(String.class.getClassLoader());
        rewardCouponLink = (String) in.readValue(String.class.getClassLoader());
        rewardTNC = (String) in.readValue(String.class.getClassLoader());
        rewardCouponCode = (String) in.readValue(String.class.getClassLoader());
        rewardLevel = (String) in.readValue(String.class.getClassLoader());
        rewardUnlockMsg = (String) in.readValue(String.class.getClassLoader());
        rewardWebsite = (String) in.readValue(String.class.getClassLoader());
        rewardUsage = (String) in.readValue(String.class.getClassLoader());
        stepsToRedeem = (String) in.readValue(String.class.getClassLoader());
        brandShortDescription = (String) in.readValue(String.class.getClassLoader());
        applicableIn = (String) in.readValue(String.class.getClassLoader());
        applicableInMsg = (String) in.readValue(String.class.getClassLoader());
        // The fields from here to the end follow applicableInMsg in both directions, and a new
        // field is easiest to add by appending to both tails.
        rewardUsageStatus = (String) in.readValue(String.class.getClassLoader());
        rewardTypeStatus = (String) in.readValue(String.class.getClassLoader());
        redeemStepHeading = (String) in.readValue(String.class.getClassLoader());
        rewardTNCHeading = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        rewardFlashMsg = (String) in.readValue(String.class.getClassLoader());
        rewardExpireIn = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson calls this no-arg constructor, so the string defaults are set before JSON values are
     * applied.
     */
    public RewardInfoModel() {
    }

    /**
     * Container classes reach this CREATOR through the class loader they pass to readValue or
     * readList, matched against the class name that writeValue stored.
     */
    public static final Creator<RewardInfoModel> CREATOR = new Creator<RewardInfoModel>() {
        @Override
        public RewardInfoModel createFromParcel(Parcel in) {
            return new RewardInfoModel(in);
        }

        @Override
        public RewardInfoModel[] newArray(int size) {
            return new RewardInfoModel[size];
        }
    };

    public String getRewardID() {
        return rewardID;
    }

    /**
     * Setters change this instance in place, so the change is visible to every holder of the same
     * reference, such as the list returned by RewardDetailsBaseModel.getData.
     */
    public void setRewardID(String rewardID) {
        this.rewardID = rewardID;
    }

    /**
     * Returns the raw string, which is "0" when Gson saw no key.
     */
    public String getRewardPause() {
        return rewardPause;
    }

    /**
     * Defaults to "1", unlike the other status strings, which default to "0".
     */
    public String getRewardStatus() {
        return rewardStatus;
    }

    public String getRewardCategoryID() {
        return rewardCategoryID;
    }

    public void setRewardCategoryID(String rewardCategoryID) {
        this.rewardCategoryID = rewardCategoryID;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getRewardDiscountType() {
        return rewardDiscountType;
    }

    public String getRewardDiscountText() {
        return rewardDiscountText;
    }

    public String getRewardActiveDate() {
        return rewardActiveDate;
    }

    public String getRewardExpiryDate() {
        return rewardExpiryDate;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getRewardShortDescription() {
        return rewardShortDescription;
    }

    public String getRewardCouponLink() {
        return rewardCouponLink;
    }

    public void setRewardCouponLink(String rewardCouponLink) {
        this.rewardCouponLink = rewardCouponLink;
    }

    public String getRewardTNC() {
        return rewardTNC;
    }

    public String getRewardCouponCode() {
        return rewardCouponCode;
    }

    public void setRewardCouponCode(String rewardCouponCode) {
        this.rewardCouponCode = rewardCouponCode;
    }

    public String getRewardLevel() {
        return rewardLevel;
    }

    public void setRewardLevel(String rewardLevel) {
        this.rewardLevel = rewardLevel;
    }

    public String getRewardUnlockMsg() {
        return rewardUnlockMsg;
    }

    public String getRewardWebsite() {
        return rewardWebsite;
    }

    public String getRewardUsage() {
        return rewardUsage;
    }

    public String getStepsToRedeem() {
        return stepsToRedeem;
    }

    public String getApplicableIn() {
        return applicableIn;
    }

    public void setApplicableIn(String applicableIn) {
        this.applicableIn = applicableIn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(rewardID);
        dest.writeValue(rewardPause);
        dest.writeValue(rewardStatus);
        dest.writeValue(rewardCategoryID);
        dest.writeValue(brandName);
        dest.writeValue(brandLogo);
        dest.writeValue(brandID);
        dest.writeValue(rewardDiscountType);
        dest.writeValue(rewardDiscountText);
        dest.writeValue(rewardActiveDate);
        dest.writeValue(rewardExpiryDate);
        dest.writeValue(rewardType);
        dest.writeValue(rewardShortDescription);
        dest.writeValue(rewardCouponType);
        dest.writeValue(rewardCouponLink);
        dest.writeValue(rewardTNC);
        dest.writeValue(rewardCouponCode);
        dest.writeValue(rewardLevel);
        dest.writeValue(rewardUnlockMsg);
        dest.writeValue(rewardWebsite);
        dest.writeValue(rewardUsage);
        dest.writeValue(stepsToRedeem);
        dest.writeValue(brandShortDescription);
        dest.writeValue(applicableIn);
        dest.writeValue(applicableInMsg);
        // These four status and heading fields, then categoryName, rewardFlashMsg and
        // rewardExpireIn, form the tail of the layout, mirrored at the end of the Parcel
        // constructor.
        dest.writeValue(rewardUsageStatus);
        dest.writeValue(rewardTypeStatus);
        dest.writeValue(redeemStepHeading);
        dest.writeValue(rewardTNCHeading);
        dest.writeValue(categoryName);
        dest.writeValue(rewardFlashMsg);
        dest.writeValue(rewardExpireIn);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters from here down return the initializer defaults when neither Gson nor a parcel
     * supplied a value.
     */
    public String getRewardTypeStatus() {
        return rewardTypeStatus;
    }

    public String getRedeemStepHeading() {
        return redeemStepHeading;
    }

    public String getRewardTNCHeading() {
        return rewardTNCHeading;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getRewardFlashMsg() {
        return rewardFlashMsg;
    }

    public String getRewardExpireIn() {
        return rewardExpireIn;
    }
}
