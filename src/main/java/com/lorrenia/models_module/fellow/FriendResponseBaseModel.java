/*
 * Gson fills the status, message and data keys of a fellow-list response, turning the data array
 * into the FriendResponseModel list returned by getUserModelsList. A missing key leaves status
 * false and the list null.
 */
package com.lorrenia.models_module.fellow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A paged list of fellows: status, message and the users (data).
 */
public class FriendResponseBaseModel {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<FriendResponseModel> userModels;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FriendResponseModel> getUserModelsList() {
        return userModels;
    }
}
