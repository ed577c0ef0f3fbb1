/*
 * Wraps the post info response: status, code, message, and the data object read through
 * getLorreniaInfoResponse. status and code are boxed, so each stays null when its key is missing
 * and unboxing it throws. The setters let a caller overwrite status, code and message after
 * parsing.
 */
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
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LorreniaInfoResponse data;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LorreniaInfoResponse getLorreniaInfoResponse() {
        return data;
    }
}
