/*
 * Gson fills these fields from the JSON keys in @SerializedName. If the "data" key is absent, the
 * list stays the empty ArrayList created here, and pageCount stays 0. The total miles arrive as a
 * String, exactly as sent.
 */
package com.lorrenia.profilemod.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response of milesExplurgedList: one page of months with the miles explurged in each, and the
 * user's total miles.
 */
public class MilesBaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<MilesExplurgedResponse> milesSummeryResponses = new ArrayList<>();

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;

    @SerializedName("page_count")
    @Expose
    private int pageCount;

    public Boolean getStatus() {
        return status;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<MilesExplurgedResponse> getMilesSummeryResponses() {
        return milesSummeryResponses;
    }

    /**
     * Returns the same list object as getMilesSummeryResponses, so a change made through either
     * getter is seen by both.
     */
    public List<MilesExplurgedResponse> getMilesSummeryResponseList() {
        return milesSummeryResponses;
    }
}
