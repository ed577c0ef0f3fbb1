/*
 * Room entity keeping one API call to be sent later, with its id, URL, request body, dates, status
 * and failure count. Every field has a getter and setter, which Room uses to read and fill the
 * private fields.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An API request kept to be sent later (offline), with its status and failure count.
 */
@Entity
public class PendingApiRequest {
    /**
     * At 0 on a new object, SQLite assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String apiId;
    private String apiUrl;
    private String requestData;
    private String createdDate;
    private String updatedDate;
    /**
     * A free string, so the entity itself does not restrict which states a row can take.
     */
    private String status;
    /**
     * A primitive int becomes a NOT NULL column and starts at 0 on a new object. A caller that
     * raises it must update the stored row, or the count in the table stays where it was.
     */
    private int apiFailedCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getApiFailedCount() {
        return apiFailedCount;
    }

    public void setApiFailedCount(int apiFailedCount) {
        this.apiFailedCount = apiFailedCount;
    }
}
