/*
 * Carries one API call's tag and response text; both start empty and change only through setTag
 * and setResponse.
 */
package com.lorrenia.profilemod.editprofile

class ApiResponseModel {
    var apiTag: String = ""
        private set

    var apiResponse: String = ""
        private set

    var apiResponseError: String = ""
        private set

    fun setTag(tag: String) {
        apiTag = tag
    }

    fun setResponse(apiResponse: String) {
        this.apiResponse = apiResponse
    }

}
