/*
 * Maps one level entry from JSON through Gson and also carries the drawing state that callers
 * attach to it, such as paints, arc angles, centre point, radius and a text path; the class itself
 * draws nothing and only stores what its setters receive. Callers read the JSON strings (ranges,
 * colours, level, images) and set the geometry fields before use. A Parcel round trip carries a
 * fixed sequence of 17 values, written by writeToParcel and read back in the same order by the
 * Parcel constructor. Fields outside that sequence, like the text and arc paints, text path,
 * centre coordinates and measured text width, come back at their defaults.
 */
package com.lordador.activitys.profile.level;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelResponse implements Parcelable {

    /**
     * Range values stay as the raw JSON strings; any numeric comparison needs parsing by the
     * caller. The V2 pair and Min_Max_Range come from separate JSON keys and are stored
     * independently of these two.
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
    private Paint paint;
    private int alpha;
    /**
     * Like alpha and radius, this flag has a setter but no getter here; it is still kept across a
     * Parcel round trip.
     */
    private boolean isLevelSelected = false;
    private int radius;
    /**
     * Start and sweep of this level's arc; both are parcelled, unlike the current sweep below.
     */
    private float _level_start_angle, _level_sweep_angle;

    private Paint textPaint;
    private float levelRadius;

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

    public String getMinmaxRange() {
        return minmaxRange;
    }

    /**
     * Starts at 0 and is not parcelled, so a restored instance must be measured again.
     */
    private int textMeasuredWidth = 0;

    public void setTextMeasuredWidth(int textMeasuredWidth) {
        this.textMeasuredWidth = textMeasuredWidth;
    }

    public int getTextMeasuredWidth() {
        return textMeasuredWidth;
    }

    private float _centerTextX;

    public float get_centerTextX() {
        return _centerTextX;
    }

    public void set_centerTextX(float _centerTextX) {
        this._centerTextX = _centerTextX;
    }

    /**
     * Separate from _level_sweep_angle and starts at 0; not parcelled, so it resets to 0 after a
     * Parcel round trip.
     */
    private float _current_level_sweep_angle = 0;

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

    private Path textPath;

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

    private Paint arcPaint;

    public Paint getArcPaint() {
        return arcPaint;
    }

    public void setArcPaint(Paint arcPaint) {
        this.arcPaint = arcPaint;
    }

    /**
     * None of these layout values is parcelled. The height, stroke width and spacing have setters
     * only, so nothing in this class reads them back.
     */
    private float _centerX;
    private float _centerY;
    private int _outerViewHeight;
    private int _strokeWidth;
    private int _spaceCircle;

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
     * A no-argument constructor lets Gson create the instance before filling the JSON fields;
     * isLevelSelected starts false and numeric fields start at 0.
     */
    public LorreniaLevelResponse() {
    }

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
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<LorreniaLevelResponse> CREATOR = new Parcelable.Creator<LorreniaLevelResponse>() {


        @Override
        public LorreniaLevelResponse createFromParcel(Parcel in) {
            return new LorreniaLevelResponse(in);
        }

        public LorreniaLevelResponse[] newArray(int size) {
            return (new LorreniaLevelResponse[size]);
        }

    };

    /**
     * Each readValue must match the writeValue at the same position in writeToParcel; adding,
     * removing or reordering a field on one side only shifts every later value and breaks the
     * casts.
     */
    public LorreniaLevelResponse(Parcel in) {
        this.minRange = ((String) in.readValue((String.class.getClassLoader())));
        this.maxRange = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.serialID = ((String) in.readValue((String.class.getClassLoader())));
        this.bKGDColor = ((String) in.readValue((String.class.getClassLoader())));
        this.rGBColor = ((String) in.readValue((String.class.getClassLoader())));
        this.level = ((String) in.readValue((String.class.getClassLoader())));
        // Paint cannot be parcelled, so this slot is always written as null and the paint must be
        // set again before drawing.
        this.paint = ((Paint) in.readValue((Paint.class.getClassLoader())));
        // readValue returns a boxed object, and these casts unbox it; a null in any of these four
        // slots would throw, which is why writeToParcel always writes the primitive fields as
        // values.
        this.alpha = ((int) in.readValue((int.class.getClassLoader())));
        this.isLevelSelected = ((boolean) in.readValue((boolean.class.getClassLoader())));
        this.radius = ((int) in.readValue((int.class.getClassLoader())));
        // The written values are Floats, so this cast unboxes a Float.
        this._level_start_angle = ((float) in.readValue((int.class.getClassLoader())));
        this._level_sweep_angle = ((float) in.readValue((int.class.getClassLoader())));
        this.levelImage = ((String) in.readValue((String.class.getClassLoader())));
        this.minRangeV2 = ((String) in.readValue((String.class.getClassLoader())));
        this.maxRangeV2 = ((String) in.readValue((String.class.getClassLoader())));
        this.minmaxRange = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * 0 means the parcelled content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout the Parcel constructor reads: 17 values, strings
     * first, then the placeholder, then the primitives, then the later strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(minRange);
        dest.writeValue(maxRange);
        dest.writeValue(image);
        dest.writeValue(serialID);
        dest.writeValue(bKGDColor);
        dest.writeValue(rGBColor);
        dest.writeValue(level);
        // The null keeps the eighth slot so every later value stays at the position the
        // constructor reads it from.
        dest.writeValue(null);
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

}
