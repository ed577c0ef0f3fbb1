/*
 * A mutable result holder filled field by field by response handlers: a status flag, an integer
 * code, the request tag, raw response and error strings, a message, a request type and a data
 * flag. Several accessor pairs share one field. getTag/setTag and getApiTag/setApiTag both use
 * apiTag, and getResponse/setResponse and getApiResponse/setApiResponse both use apiResponse.
 * getResponseError/setResponseError and getApiResponseError/setApiResponseError share
 * apiResponseError. getResStatus, setResStatus, getApiResStatus and setApiResStatus all use
 * apiResStatus. A value written under one name is therefore read back under the other.
 */
package com.lorrenia.networking.apis;

/**
 * Holds one API result: the tag names the request it answers, and the response and error are kept
 * as raw strings. Written as a Java bean so Kotlin callers can use both its properties
 * (apiResStatus, response, tag) and its setters/getters by name.
 */
public class ApiResponseModel {
    /**
     * The defaults describe an unset result: code 0, empty strings, data flag true and status
     * false. A model sent after a failed parse keeps every default except the fields its handler
     * set.
     */
    private int apiResCode = 0;
    private String apiTag = "";
    private String apiRequestType = "";
    private String apiResponse = "";
    private String apiMassage = "";
    private String apiResponseError = "";
    private boolean apiIsData = true;
    private boolean apiResStatus = false;

    public int getApiResCode() {
        return apiResCode;
    }

    public void setApiResCode(int apiResCode) {
        this.apiResCode = apiResCode;
    }

    public String getApiTag() {
        return apiTag;
    }

    public void setApiTag(String apiTag) {
        this.apiTag = apiTag;
    }

    public String getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(String apiResponse) {
        this.apiResponse = apiResponse;
    }

    public String getApiMassage() {
        return apiMassage;
    }

    public void setApiMassage(String apiMassage) {
        this.apiMassage = apiMassage;
    }

    public String getApiResponseError() {
        return apiResponseError;
    }

    public void setApiResponseError(String apiResponseError) {
        this.apiResponseError = apiResponseError;
    }

    public boolean getApiIsData() {
        return apiIsData;
    }

    public void setApiIsData(boolean apiIsData) {
        this.apiIsData = apiIsData;
    }

    public boolean getApiResStatus() {
        return apiResStatus;
    }

    public String getTag() {
        return apiTag;
    }

    public void setTag(String tag) {
        this.apiTag = tag;
    }

    public String getResponse() {
        return apiResponse;
    }

    public void setResponse(String apiResponse) {
        this.apiResponse = apiResponse;
    }

    public String getResponseError() {
        return apiResponseError;
    }

    public void setResponseError(String apiResponseError) {
        this.apiResponseError = apiResponseError;
    }

    public boolean getResStatus() {
        return apiResStatus;
    }

    public void setResStatus(boolean apiResStatus) {
        this.apiResStatus = apiResStatus;
    }

    public void setApiResStatus(boolean apiResStatus) {
        this.apiResStatus = apiResStatus;
    }
}
