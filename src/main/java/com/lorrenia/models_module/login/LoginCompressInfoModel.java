/*
 * Gson reads the width, height and quality used to compress images from the login response. All
 * three are strings, so callers must parse them and handle null or non-numeric values.
 * Serializable lets the settings be stored or passed on as one object.
 */
package com.lorrenia.models_module.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Image compression settings sent with the login response (Android_Compression_Info).
 */
public class LoginCompressInfoModel implements Serializable {
    @SerializedName("Compression_Image_Width")
    @Expose
    private String compression_Image_Width;
    @SerializedName("Compression_Image_Height")
    @Expose
    private String compression_Image_Height;
    @SerializedName("Compression_Image_Quality")
    @Expose
    private String compression_Image_Quality;

    public String getCompression_Image_Width() {
        return compression_Image_Width;
    }

    public String getCompression_Image_Height() {
        return compression_Image_Height;
    }

    public String getCompression_Image_Quality() {
        return compression_Image_Quality;
    }
}
