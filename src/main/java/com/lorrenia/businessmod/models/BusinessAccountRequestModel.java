/*
 * Mutable holder for a request: the account type, category id, category name and extra message
 * each start as an empty string, while the category response model and JSON object stay null until
 * set. Fields are package-private, so classes in this package can also read them directly.
 */
package com.lorrenia.businessmod.models;

import org.json.JSONObject;

public class BusinessAccountRequestModel {

    BusinessCatResponseModel businessCatResponseModel;
    String accountType = "";
    String categoryID = "";
    String categoryName = "";
    String otherMsg = "";
    /**
     * No initializer, so getJsonObject returns null until setJsonObject runs.
     */
    JSONObject jsonObject;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setBusinessCatResponseModel(BusinessCatResponseModel businessCatResponseModel) {
        this.businessCatResponseModel = businessCatResponseModel;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
