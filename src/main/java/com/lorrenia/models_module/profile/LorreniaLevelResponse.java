/*
 * Holds one level entry whose annotated string fields (ranges, image, serial id, colors, level
 * name, level image) are filled from JSON. It also holds drawing state that callers store after
 * parsing through plain setters: center, angles, radii, alpha, selection flag, paints, a text path
 * and a measured text width. writeToParcel and the Parcel constructor move the strings plus alpha,
 * selection flag, int radius and the start and sweep angles, in one order both must share. The
 * path, the three paints, the centers, stroke, spacing, height, levelRadius, current sweep and
 * text values are never written, so a copy rebuilt from a Parcel has them at null or zero.
 */
package com.lorrenia.models_module.profile;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelResponse implements Parcelable {



    /**
     * Range, color and level values stay as the raw JSON strings; nothing in this class parses
     * them into numbers or colors.
     */
    @SerializedName("Min_Range")
    @Expose
    private String minRange;
    @SerializedName("Max_Range")
    @Expose
    private String maxRange;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Serial_ID")
    @Expose
    private String serialID;
    @SerializedName("BKGD_Color")
    @Expose
    private String bKGDColor;
    @SerializedName("RGB_Color")
    @Expose
    private String rGBColor;
    @SerializedName("Level")
    @Expose
    private String level;
    @SerializedName("Level_Image")
    @Expose
    private String levelImage;
    @SerializedName("Min_Range_V2")
    @Expose
    private String minRangeV2;
    @SerializedName("Max_Range_V2")
    @Expose
    private String maxRangeV2;
    @SerializedName("Min_Max_Range")
    @Expose
    private String minmaxRange;


    /**
     * Layout inputs that this class only stores, with setters and no getters; they are not
     * parceled, so an instance rebuilt from a Parcel has them at 0.
     */
    private int _outerViewHeight;
    private int _strokeWidth;
    private int _spaceCircle;
    /**
     * Of the center and angle values, only the start and sweep angles are parceled; the center
     * coordinates come back as 0 after a Parcel round trip.
     */
    private float _centerX;
    private float _centerY;
    private float _level_start_angle;
    private float _level_sweep_angle;



    /**
     * Starts at 0 and changes only through its setter; it is not parceled, so a restored copy
     * begins at 0 again.
     */
    private float _current_level_sweep_angle = 0f;


    /**
     * Stays 0 until a caller stores a measured width, and is not parceled.
     */
    private int textMeasuredWidth = 0;


    private float _centerTextX;

    public String getMinmaxRange() {
        return minmaxRange;
    }

    public void setTextMeasuredWidth(int w) {

        textMeasuredWidth =w;
    }

    public int getTextMeasuredWidth() {
        return textMeasuredWidth;
    }

    public float get_centerTextX() {
        return _centerTextX;
    }

    public void set_centerTextX(float _centerTextX) {
        this._centerTextX = _centerTextX;
    }

    public float get_current_level_sweep_angle() {
        return _current_level_sweep_angle;
    }

    public void set_current_level_sweep_angle(float _current_level_sweep_angle) {
        this._current_level_sweep_angle = _current_level_sweep_angle;
    }

    public float getLevelRadius() {
        return levelRadius;
    }

    public void setLevelRadius(float levelRadius) {
        this.levelRadius = levelRadius;
    }

    /**
     * A float radius kept apart from the int radius field; only the int one is written to the
     * Parcel, so this value is lost on restore.
     */
    private float levelRadius;
    /**
     * The path and both paints here are never parceled and are null on an instance built from a
     * Parcel until set again.
     */
    private Path textPath;
    private Paint textPaint;
    private Paint arcPaint;



    public Path getTextPath() {
        return textPath;
    }

    public void setTextPath(Path textPath) {
        this.textPath = textPath;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public Paint getArcPaint() {
        return arcPaint;
    }

    public void setArcPaint(Paint arcPaint) {
        this.arcPaint = arcPaint;
    }

    public void set_outerViewHeight(int _outerViewHeight) {
        this._outerViewHeight = _outerViewHeight;
    }

    public void set_strokeWidth(int _strokeWidth) {
        this._strokeWidth = _strokeWidth;
    }

    public void set_spaceCircle(int _spaceCircle) {
        this._spaceCircle = _spaceCircle;
    }

    public float get_centerX() {
        return _centerX;
    }

    public void set_centerX(float _centerX) {
        this._centerX = _centerX;
    }

    public float get_centerY() {
        return _centerY;
    }

    public void set_centerY(float _centerY) {
        this._centerY = _centerY;
    }

    public float get_level_start_angle() {
        return _level_start_angle;
    }

    public void set_level_start_angle(float _level_start_angle) {
        this._level_start_angle = _level_start_angle;
    }

    public float get_level_sweep_angle() {
        return _level_sweep_angle;
    }

    public void set_level_sweep_angle(float _level_sweep_angle) {
        this._level_sweep_angle = _level_sweep_angle;
    }




    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setLevelSelected(boolean levelSelected) {
        isLevelSelected = levelSelected;
    }

    /**
     * Defaults to false and is set only through its setter; it is parceled as a Boolean.
     */
    private boolean isLevelSelected = false;

    /**
     * Stored through setRadius only and parceled, unlike levelRadius.
     */
    private int radius;

    private int alpha;

    private Paint paint;





    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }


    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


    public String getMinRange() {
        return minRange;
    }

    public void setMinRange(String minRange) {
        this.minRange = minRange;
    }

    public String getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(String maxRange) {
        this.maxRange = maxRange;
    }

    public String getImage() {
        return image;
    }



    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getBKGDColor() {
        return bKGDColor;
    }

    public void setBKGDColor(String bKGDColor) {
        this.bKGDColor = bKGDColor;
    }

    public String getRGBColor() {
        return rGBColor;
    }

    public void setRGBColor(String rGBColor) {
        this.rGBColor = rGBColor;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelImage() {
        return levelImage;
    }


    public void setMinRangeV2(String minRangeV2) {
        this.minRangeV2 = minRangeV2;
    }

    public void setMaxRangeV2(String maxRangeV2) {
        this.maxRangeV2 = maxRangeV2;
    }




    /**
     * Leaves every field at its default so Gson can create the object and then fill the annotated
     * fields.
     */
    public LorreniaLevelResponse() {}

    /**
     * Writes seventeen typed values in a fixed order that the Parcel constructor reads back
     * position by position, so any added field needs a matching read at the same place there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(minRange);
        dest.writeValue(maxRange);
        dest.writeValue(image);
        dest.writeValue(serialID);
        dest.writeValue(bKGDColor);
        dest.writeValue(rGBColor);
        dest.writeValue(level);
        // Paint cannot be parcelled, so this slot is always written as null and the paint must be
        // set again before drawing.
        dest.writeValue(null);
        // These primitives are boxed on the way in, so alpha and radius travel as Integer, the
        // flag as Boolean and the two angles as Float.
        dest.writeValue(alpha);
        dest.writeValue(isLevelSelected);
        dest.writeValue(radius);
        dest.writeValue(_level_start_angle);
        dest.writeValue(_level_sweep_angle);
        dest.writeValue(levelImage);
        dest.writeValue(minRangeV2);
        dest.writeValue(maxRangeV2);
        dest.writeValue(minmaxRange);
    }

    /**
     * 0 means the written content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them; each cast turns the object
     * that readValue returns back into the field's type.
     */
    public LorreniaLevelResponse(Parcel in) {
        this.minRange = (String) in.readValue(String.class.getClassLoader());
        this.maxRange = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.serialID = (String) in.readValue(String.class.getClassLoader());
        this.bKGDColor = (String) in.readValue(String.class.getClassLoader());
        this.rGBColor = (String) in.readValue(String.class.getClassLoader());
        this.level = (String) in.readValue(String.class.getClassLoader());
        this.paint = (Paint) in.readValue(Paint.class.getClassLoader());
        // writeToParcel always puts a boxed primitive in these slots, so the unboxing casts
        // receive non-null values.
        this.alpha = (int) in.readValue(int.class.getClassLoader());
        this.isLevelSelected = (boolean) in.readValue(boolean.class.getClassLoader());
        this.radius = (int) in.readValue(int.class.getClassLoader());
        // The slot holds the Float written from the angle, which the cast unboxes.
        this._level_start_angle = (float) in.readValue(int.class.getClassLoader());
        this._level_sweep_angle = (float) in.readValue(int.class.getClassLoader());
        this.levelImage = (String) in.readValue(String.class.getClassLoader());
        this.minRangeV2 = (String) in.readValue(String.class.getClassLoader());
        this.maxRangeV2 = (String) in.readValue(String.class.getClassLoader());
        this.minmaxRange = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LorreniaLevelResponse> CREATOR = new Parcelable.Creator<LorreniaLevelResponse>() {
        @Override
        public LorreniaLevelResponse createFromParcel(Parcel source) {
            return new LorreniaLevelResponse(source);
        }

        @Override
        public LorreniaLevelResponse[] newArray(int size) {
            return new LorreniaLevelResponse[size];
        }
    };
}
