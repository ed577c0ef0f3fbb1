package com.lorrenia.models_module.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One email or mobile number of the account, as offered when recovering it.
 */
public class ForgetEmailMobileListResponse {
    @SerializedName("Email_Mobile")
    @Expose
    private String emailMobile;
    @SerializedName("Type")
    @Expose
    private String type;

    public String getEmailMobile() {
        return emailMobile;
    }

    public String getType() {
        return type;
    }
}
