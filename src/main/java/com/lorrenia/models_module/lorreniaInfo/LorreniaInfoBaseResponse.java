package com.lorrenia.models_module.lorreniaInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Post info API response.
 */
public class LorreniaInfoBaseResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private LorreniaInfoResponse data;

    public Boolean getStatus() {
        return status;
    }

    public LorreniaInfoResponse getLorreniaInfoResponse() {
        return data;
    }
}
