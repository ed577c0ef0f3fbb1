/*
 * Describes one month entry of the miles calendar: the month label, the miles value, an
 * instruction text, country and city text and an image path, all as strings from the JSON keys.
 * Instances sit in the data list of a Month and are rebuilt by readList through CREATOR. Callers
 * can only read them, since the class offers getters alone.
 */
package com.lorrenia.models_module.milefilter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MilesMonthCalendar implements Parcelable {

    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("milesExplurged")
    @Expose
    private String milesExplurged;
    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;
    @SerializedName("Country_Text")
    @Expose
    private String countryText;
    @SerializedName("City_Text")
    @Expose
    private String cityText;
    /**
     * The JSON key is Image while the field and getter say imagePath. Renaming the field does not
     * affect Gson, but changing the key string does.
     */
    @SerializedName("Image")
    @Expose
    private String imagePath;
    public final static Parcelable.Creator<MilesMonthCalendar> CREATOR = new Creator<MilesMonthCalendar>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MilesMonthCalendar createFromParcel(Parcel in) {
            return new MilesMonthCalendar(in);
        }

        public MilesMonthCalendar[] newArray(int size) {
            return (new MilesMonthCalendar[size]);
        }

    };

    /**
     * Reads six strings in the exact order writeToParcel writes them. A mismatch silently shifts
     * values; for example, the country text would end up in cityText.
     */
    public MilesMonthCalendar(Parcel in) {
        this.month = ((String) in.readValue((String.class.getClassLoader())));
        this.milesExplurged = ((String) in.readValue((String.class.getClassLoader())));
        this.explurgeIns = ((String) in.readValue((String.class.getClassLoader())));
        this.countryText = ((String) in.readValue((String.class.getClassLoader())));
        this.cityText = ((String) in.readValue((String.class.getClassLoader())));
        this.imagePath = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MilesMonthCalendar() {
    }

    public String getMonth() {
        return month;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public String getExplurgeIns() {
        return explurgeIns;
    }

    public String getCountryText() {
        return countryText;
    }

    public String getCityText() {
        return cityText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(month);
        dest.writeValue(milesExplurged);
        dest.writeValue(explurgeIns);
        dest.writeValue(countryText);
        dest.writeValue(cityText);
        dest.writeValue(imagePath);
    }

    public int describeContents() {
        return 0;
    }

}
