package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

// API response with status, code, message and data
data class ImpEndBaseApiResponse(
        @SerializedName("status")
        var status: Boolean? = null,
        @SerializedName("code")
        var code: Int? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("data")
        var data: BaseDataResponse? = BaseDataResponse()
)
