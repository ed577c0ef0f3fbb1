/*
 * Gson maps User_TokenKey and the data array of an account-recovery response, turning each data
 * entry into a ForgetEmailMobileListResponse. Both stay null when their key is absent.
 */
package com.lorrenia.models_module.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response listing the account emails and mobiles for recovery.
 */
public class ForgetEmailMobileBaseResponse {
    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;
    @SerializedName("data")
    @Expose
    private List<ForgetEmailMobileListResponse> data;

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public List<ForgetEmailMobileListResponse> getData() {
        return data;
    }
}
