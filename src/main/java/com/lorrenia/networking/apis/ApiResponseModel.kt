package com.lorrenia.networking.apis

/**
 * Holds one API result: the tag names the request it answers, and the response and error are kept
 * as raw strings. The status flag is private, so it can only be read and written through
 * getResStatus and the two setters.
 */
class ApiResponseModel {
    var apiResCode = 0
    var apiTag = ""
    private var apiRequestType = ""
    var apiResponse = ""
    var apiMassage = ""
    var apiResponseError = ""
    var apiIsData = true
    private var apiResStatus = false

    fun getTag(): String {
        return apiTag
    }

    fun setTag(tag: String) {
        this.apiTag = tag
    }

    fun getResponse(): String {
        return apiResponse
    }

    fun setResponse(apiResponse: String) {
        this.apiResponse = apiResponse
    }

    fun getResponseError(): String {
        return apiResponseError
    }

    fun setResponseError(apiResponseError: String) {
        this.apiResponseError = apiResponseError
    }

    fun getResStatus(): Boolean {
        return apiResStatus
    }

    fun setResStatus(apiResStatus: Boolean) {
        this.apiResStatus = apiResStatus
    }

    /**
     * Same effect as setResStatus; either can be called.
     */
    fun setApiResStatus(apiResStatus: Boolean) {
        this.apiResStatus = apiResStatus
    }
}
