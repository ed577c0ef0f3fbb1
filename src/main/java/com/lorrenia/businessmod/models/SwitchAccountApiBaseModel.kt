/*
 * Holds a freely writable tag plus response and error strings, all starting empty, that outside
 * code changes only through the two setters.
 */
package com.lorrenia.businessmod.models

class SwitchAccountApiBaseModel {

    var tag = ""
    var apiResponse = ""
        private set
    var apiResponseError = ""
        private set

    fun setResponse(apiResponse: String) {
        this.apiResponse = apiResponse
    }

    fun setResponseError(apiResponseError: String) {
        this.apiResponseError = apiResponseError
    }
}
