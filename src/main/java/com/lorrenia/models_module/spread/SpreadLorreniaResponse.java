/*
 * Describes one spread entry from the JSON: a count and text, hex colour strings, two post
 * strings, a visibility value, background image values, a category, a summary type, a list of
 * SpreadTab items and a nested SpreadPostStringInfo. Every value is a String except the tab list
 * and the post-string info. bgImage, category, summaryType and isVisible have no getter here, so
 * they are filled only by Gson or by the Parcel constructor. writeToParcel and the Parcel
 * constructor move all fourteen values in one fixed order that starts with bgImage and category,
 * not in declaration order.
 */
package com.lorrenia.models_module.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpreadLorreniaResponse implements Parcelable {

    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("Hexa_Color")
    @Expose
    private String hexaColor;
    @SerializedName("Hexa_TextColor")
    @Expose
    private String hexaTextColor;
    @SerializedName("Hexa_CountColor")
    @Expose
    private String hexaCountColor;

    @SerializedName("Post_String1")
    @Expose
    private String postString1;
    @SerializedName("Post_String2")
    @Expose
    private String postString2;

    /**
     * Kept as a String, not a boolean, so any visibility test has to compare the text.
     */
    @SerializedName("Is_Visible")
    @Expose
    private String isVisible;

    @SerializedName("bg_image")
    @Expose
    private String bgImage;

    @SerializedName("category")
    @Expose
    private String category;


    @SerializedName("Summary_Type")
    @Expose
    private String summaryType;

    /**
     * Stays null when the JSON has no Spread_Tabs key; getSpreadTabs then returns null, not an
     * empty list.
     */
    @SerializedName("Spread_Tabs")
    @Expose
    private List<SpreadTab> spreadTabs = null;

    @SerializedName("bg_image_path")
    @Expose
    private String bgImagePath;
    /**
     * A nested object that Gson maps from post_string_info, which also travels inside this
     * object's parcel.
     */
    @SerializedName("post_string_info")
    @Expose
    private SpreadPostStringInfo postStringInfo;

    public String getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public String getPostString1() {
        return postString1;
    }

    public String getPostString2() {
        return postString2;
    }

    public String getHexaColor() {
        return hexaColor;
    }

    public String getHexaTextColor() {
        return hexaTextColor;
    }

    public String getHexaCountColor() {
        return hexaCountColor;
    }

    public List<SpreadTab> getSpreadTabs() {
        return spreadTabs;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public SpreadLorreniaResponse() {
    }

    public SpreadPostStringInfo getPostStringInfo() {
        return postStringInfo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of place
     * would shift every later value into the wrong field.
     */
    public SpreadLorreniaResponse(Parcel in) {
        this.bgImage = (String) in.readValue((String.class.getClassLoader()));
        this.category = (String) in.readValue((String.class.getClassLoader()));
        this.count = (String) in.readValue((String.class.getClassLoader()));
        this.text = (String) in.readValue((String.class.getClassLoader()));
        this.postString1 = (String) in.readValue((String.class.getClassLoader()));
        this.postString2 = (String) in.readValue((String.class.getClassLoader()));
        this.summaryType = (String) in.readValue((String.class.getClassLoader()));
        this.isVisible = (String) in.readValue((String.class.getClassLoader()));
        this.hexaColor = (String) in.readValue((String.class.getClassLoader()));
        this.hexaTextColor = (String) in.readValue((String.class.getClassLoader()));
        this.hexaCountColor = (String) in.readValue((String.class.getClassLoader()));
        // readList fills an existing list, so one has to be there first
        this.spreadTabs = new ArrayList<>();
        // Each tab is rebuilt through SpreadTab's CREATOR; a tab list written as null is read back
        // as an empty list, so getSpreadTabs after a round trip is never null.
        in.readList(this.spreadTabs, (SpreadTab.class.getClassLoader()));
        this.bgImagePath = (String) in.readValue((String.class.getClassLoader()));
        // readValue rebuilds the nested object through SpreadPostStringInfo's CREATOR, so that
        // class must keep its public static CREATOR field.
        this.postStringInfo = (SpreadPostStringInfo) in.readValue((SpreadPostStringInfo.class.getClassLoader()));


    }

    /**
     * Android looks up this public static field by name to rebuild instances, including each entry
     * of SpreadLorreniaBaseApiResponse's data list.
     */
    public final static Creator<SpreadLorreniaResponse> CREATOR = new Creator<SpreadLorreniaResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpreadLorreniaResponse createFromParcel(Parcel in) {
            return new SpreadLorreniaResponse(in);
        }

        public SpreadLorreniaResponse[] newArray(int size) {
            return (new SpreadLorreniaResponse[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null strings and a null post-string info
     * survive the round trip; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bgImage);
        dest.writeValue(category);
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(postString1);
        dest.writeValue(postString2);
        dest.writeValue(summaryType);
        dest.writeValue(isVisible);
        dest.writeValue(hexaColor);
        dest.writeValue(hexaTextColor);
        dest.writeValue(hexaCountColor);
        dest.writeList(spreadTabs);
        dest.writeValue(bgImagePath);
        dest.writeValue(postStringInfo);
    }

}
