/*
 * Carries one tab of a spread entry, mapped from JSON by Gson: hex colour strings for the tab, its
 * text, its count and its background, plus the count and text values. It passes through a Parcel
 * as six nullable strings in declaration order. Instances usually arrive inside
 * SpreadLorreniaResponse's tab list, which rebuilds each one through CREATOR.
 */
package com.lorrenia.models_module.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpreadTab implements Parcelable {

    @SerializedName("HexaColor")
    @Expose
    private String hexaColor;
    @SerializedName("TextColor")
    @Expose
    private String textColor;
    /**
     * Has no getter, so this colour reaches no caller; it only travels through Gson and
     * parcelling.
     */
    @SerializedName("CountColor")

    @Expose
    private String countColor;
    @SerializedName("BKGDColor")
    @Expose
    private String bKGDColor;
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Text")
    @Expose
    private String text;

    /**
     * Reads the six strings in the order writeToParcel writes them; changing one side alone would
     * swap colours and text between fields.
     */
    public SpreadTab(Parcel in) {
        this.hexaColor = (String) in.readValue((String.class.getClassLoader()));
        this.textColor = (String) in.readValue((String.class.getClassLoader()));
        this.countColor = (String) in.readValue((String.class.getClassLoader()));
        this.bKGDColor = (String) in.readValue((String.class.getClassLoader()));
        this.count = (String) in.readValue((String.class.getClassLoader()));
        this.text = (String) in.readValue((String.class.getClassLoader()));
    }

    public SpreadTab() {
    }

    public String getHexaColor() {
        return hexaColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBKGDColor() {
        return bKGDColor;
    }

    public String getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    /**
     * Used by SpreadLorreniaResponse's readList to rebuild each tab.
     */
    public final static Creator<SpreadTab> CREATOR = new Creator<SpreadTab>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpreadTab createFromParcel(Parcel in) {
            return new SpreadTab(in);
        }

        public SpreadTab[] newArray(int size) {
            return (new SpreadTab[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor; writeValue lets any field be null.
        dest.writeValue(hexaColor);
        dest.writeValue(textColor);
        dest.writeValue(countColor);
        dest.writeValue(bKGDColor);
        dest.writeValue(count);
        dest.writeValue(text);
    }
}
