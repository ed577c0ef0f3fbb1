/*
 * Loads another user's profile details in the background and publishes the outcome through
 * LiveData. The public method builds a request map from the session and the target token, then
 * sends it through the encrypted request utility. Its listener parses the reply, decrypts it and
 * posts it to profileDetailsBaseModelMLD, or posts a tagged ApiResponseModel on failure. After a
 * reply, it may also log a profile impression.
 */
package com.lorrenia.profilemod.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lorrenia.models_module.profile.ProfileDetailsBaseModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.DecryptApiDataUtils
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.profilemod.editprofile.ApiResponseModel
import com.lorrenia.profilemod.models.LorreniaSummaryBaseModel
import com.lorrenia.profilemod.utils.ExProfile
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.ExAnalyticsUtil
import com.lorrenia.utils_module.ExThreadsUtil
import com.google.gson.JsonObject

/**
 * Holds the LiveData that a view model observes, so one instance should live as long as its
 * observers.
 */
class ProfileRepo {

    companion object {
        private val instance = ProfileRepo()
    }

    /**
     * Holds the last parsed details, is overwritten by each reply, and is read again by the
     * impression step further down.
     */
    var userProfileDetailsBaseModel: ProfileDetailsBaseModel? = null

    private val profileDetailsModelMLD =
        MutableLiveData<ProfileDetailsResponseModel?>()

    /**
     * Receives only replies whose status is true, after decryption.
     */
    val profileDetailsBaseModelMLD =
        MutableLiveData<ProfileDetailsBaseModel?>()

    val lorreniaSummaryMLD = MutableLiveData<LorreniaSummaryBaseModel?>()
    /**
     * Shared failure channel for both error replies and replies that fail to parse.
     */
    val apiResponseModelMLD = MutableLiveData<ApiResponseModel?>()

    /**
     * Returns at once, because the request and its callbacks run off the calling thread.
     */
    fun apiProfileDetailsLorreniaSummery(
        context: Context,
        mProfileUserTokenKey: String
    ) {
        ExThreadsUtil.getAppExecutor().execute {
            val data = HashMap<String, String>()
            // Own token and private key come from the session on each call, so a change of login
            // takes effect on the next request.
            data[ExApiKeys.User_TokenKey] = ExSession.getInstance(context).tokenId
            data[ExApiKeys.User_Private_Key] = ExSession.getInstance(context).privateKey
            data[ExApiKeys.User_Friends_TokenKey] = mProfileUserTokenKey
            // If reading the stored analytics info throws, the key is left out and the request is
            // still sent.
            try {
                data[ExApiKeys.Analytics_Info] =
                    ExProfile.getInstance().getProfileAnalyticsData(mProfileUserTokenKey)
            } catch (_: Exception) {
            }

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(
                context, data, ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.action,
                "userProfileDetailsLorreniaSummery", object : ResponseListener {
                    override fun getResponse(response: String?, apiKeyTag: String?) {
                        try {
                            // Resets the stored analytics info for this profile to an empty JSON
                            // object ("{}") as soon as any reply arrives, before parsing.
                            ExProfile.getInstance()
                                .setProfileAnalyticsData(
                                    mProfileUserTokenKey,
                                    JsonObject().toString()
                                )
                        } catch (_: Exception) {
                        }

                        try {
                            userProfileDetailsBaseModel =
                                ExJsonUtil.convertJsonToModel(
                                    response,
                                    ProfileDetailsBaseModel::class.java
                                ) as ProfileDetailsBaseModel

                            // The cast above throws if the parser returns null, so a null or
                            // unparseable response lands in the catch, which posts an error model;
                            // a false status posts nothing.
                            if (userProfileDetailsBaseModel != null && userProfileDetailsBaseModel?.status == true) {
                                // Decryption runs before posting so observers only ever see
                                // decrypted fields.
                                DecryptApiDataUtils.getInstance().decryptProfileDetailsApiRes(
                                    userProfileDetailsBaseModel
                                )

                                // Stamps the requested token onto the data, tying the posted model
                                // to the profile that was asked for.
                                userProfileDetailsBaseModel?.data?.userTokenkey = mProfileUserTokenKey

                                profileDetailsBaseModelMLD.postValue(userProfileDetailsBaseModel)
                            }
                        } catch (e: Exception) {
                            val responseModel = ApiResponseModel()
                            // The error model is posted even without a tag, so observers are still
                            // notified.
                            if (apiKeyTag != null) {
                                responseModel.setTag(apiKeyTag)
                            }
                            apiResponseModelMLD.postValue(responseModel)
                        }

                        // Runs after both the success path and the parse-failure path, and works
                        // from whatever the shared field holds.
                        try {
                            if (userProfileDetailsBaseModel?.data != null) {
                                val profileDataModel =
                                    userProfileDetailsBaseModel?.data

                                if (profileDataModel != null) {
                                    if (!profileDataModel.userStatus.equals("1")) {
                                        // A block value of "3" on either side returns from
                                        // getResponse, so no impression is logged.
                                        if (profileDataModel.blockByFellow.equals("3") ||
                                            profileDataModel.blockStatus.equals("3")
                                        ) {
                                            return
                                        }
                                        // The event uses the profile's user_ID and fellowStatus,
                                        // with a fixed "0" and an empty string in the next two
                                        // slots.
                                        val data = ExAnalyticsUtil.Data(
                                            ExAnalyticsUtil.Type_Profile,
                                            ExAnalyticsUtil.Analytics_Type_IMP,
                                            ExAnalyticsUtil.Analytics_Screen_Profile,
                                            ExAnalyticsUtil.Content_Type_Others,
                                            profileDataModel.user_ID,
                                            profileDataModel.fellowStatus,
                                            "0",
                                            "",
                                            ExAnalyticsUtil.PROFILE_ACTIVITY_Profile_Impression
                                        )
                                        ExAnalyticsUtil.getInstance().AnalyticsCapture(context, data)
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }

                    override fun getResponseError(error: String?, apiKeyTag: String?) {
                        val responseModel = ApiResponseModel()

                        // The tag and message are set only when both are non-null; otherwise an
                        // empty model is still posted.
                        if (apiKeyTag != null && error != null) {
                            responseModel.setTag(apiKeyTag)
                            responseModel.setResponse(error)
                        }

                        apiResponseModelMLD.postValue(responseModel)
                    }
                })
        }
    }

}
