/*
 * Holds one profile summary entry that Gson parses from JSON keys such as "Count" and "Keyword",
 * and lets it travel between Android components as a Parcelable. Gson fills the private fields
 * through the no-argument constructor, while the CREATOR rebuilds an instance by calling the
 * Parcel constructor. writeToParcel and that constructor handle the same eleven fields in the same
 * order, so adding, removing or reordering a field in one must be mirrored in the other, or every
 * later value lands in the wrong field.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLorreniaSummaryResModel implements Parcelable
{

    @SerializedName("Count")
    @Expose
    private String count = "";
    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("Text_Preview")
    @Expose
    private String textPreview;
    @SerializedName("Text_Color")
    @Expose
    private String textColor;
    @SerializedName("Summary_Type")
    @Expose
    private String summaryType;
    @SerializedName("Is_Visible")
    @Expose
    private String isVisible;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("Fellow_Count")
    @Expose
    private String fellowCount;
    @SerializedName("Fellow_UserID")
    @Expose
    private String fellowUserID;
    @SerializedName("Keyword")
    @Expose
    private String keyword;
    @SerializedName("S_ID")
    @Expose
    private Integer sId;

    public final static Parcelable.Creator<ProfileLorreniaSummaryResModel> CREATOR = new Creator<ProfileLorreniaSummaryResModel>() {
        public ProfileLorreniaSummaryResModel createFromParcel(Parcel in) {
            return new ProfileLorreniaSummaryResModel(in);

        }

        public ProfileLorreniaSummaryResModel[] newArray(int size) {
            return (new ProfileLorreniaSummaryResModel[size]);
        }

    };

    /**
     * Reads values back in the order writeToParcel wrote them, and each readValue returns the
     * boxed value or null, so a field that was null when written stays null here.
     */
    public ProfileLorreniaSummaryResModel(Parcel in) {
        this.count = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.textPreview = ((String) in.readValue((String.class.getClassLoader())));
        this.textColor = ((String) in.readValue((String.class.getClassLoader())));
        this.summaryType = ((String) in.readValue((String.class.getClassLoader())));
        this.isVisible = ((String) in.readValue((String.class.getClassLoader())));
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        this.fellowCount = ((String) in.readValue((String.class.getClassLoader())));
        this.fellowUserID = ((String) in.readValue((String.class.getClassLoader())));
        this.keyword = ((String) in.readValue((String.class.getClassLoader())));
        // S_ID is the only non-string field, so the Integer class loader is passed here, and the
        // result is an Integer or null.
        this.sId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }
    public ProfileLorreniaSummaryResModel() {
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getSId() {
        return sId;
    }

    public String getCount() {
        return count;
    }



    public String getText() {
        return text;
    }



    public String getTextPreview() {
        return textPreview;
    }



    public String getTextColor() {
        return textColor;
    }



    public String getCategory() {
        return category;
    }



    public  String getFellowCount() {
        return fellowCount;
    }



    public  String getFellowUserID() {
        return fellowUserID;
    }



    /**
     * Zero means the parcelled form carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type and accepts null, so the fields need no null
     * checks; this order is the contract the Parcel constructor reads by.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(textPreview);
        dest.writeValue(textColor);
        dest.writeValue(summaryType);
        dest.writeValue(isVisible);
        dest.writeValue(category);
        dest.writeValue(fellowCount);
        dest.writeValue(fellowUserID);
        dest.writeValue(keyword);
        dest.writeValue(sId);
    }

}
