/*
 * Gson maps the login or sign-up response: status, code, message and title, login status, the name
 * restriction flag and message, the user under data and the App_Icon set. The user and icon set
 * have setters, so a caller can replace them after parsing.
 */
package com.lorrenia.models_module.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.models_module.master.AppIconMasterData;

/**
 * Login/sign-up API response: status, code and messages, the user (data) and the app icon set.
 */
public class LoginBaseApiResponse {
    /**
     * status is a primitive, so a missing key reads false; code is an Integer and stays null, so
     * unboxing getCode() into an int throws NullPointerException when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_title")
    @Expose
    private String messageTitle;
    /**
     * Defaults to "", so a response without login_status gives an empty string, not null.
     */
    @SerializedName("login_status")
    @Expose
    private String loginStatus = "";
    @SerializedName("name_restriction")
    @Expose
    private String nameRestriction;
    @SerializedName("name_restriction_msg")
    @Expose
    private String nameRestrictionMsg;
    @SerializedName("data")
    @Expose
    private LoginResponseModel loginResponseModel;
    @SerializedName("App_Icon")
    @Expose
    private AppIconMasterData appIcon;

    public boolean getStatus() {
        return status;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getNameRestriction() {
        return nameRestriction;
    }

    public String getNameRestrictionMsg() {
        return nameRestrictionMsg;
    }

    public LoginResponseModel getLoginResponseModel() {
        return loginResponseModel;
    }

    public void setLoginResponseModel(LoginResponseModel loginResponseModel) {
        this.loginResponseModel = loginResponseModel;
    }

    public AppIconMasterData getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(AppIconMasterData appIcon) {
        this.appIcon = appIcon;
    }
}
