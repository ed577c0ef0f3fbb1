package com.lorrenia.models_module.kudos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Page of users who gave kudos or spread a post; Last_Activity is the cursor for the next page.
 */
public class KudosBaseResponse {
    @SerializedName("page_count")
    @Expose
    private String pageCount;
    @SerializedName("Last_Activity")
    @Expose
    private String lastActivity;
    @SerializedName("data")
    @Expose
    private List<KudosResponse> data;

    public String getPageCount() {
        return pageCount;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public List<KudosResponse> getData() {
        return data;
    }
}
