/*
 * Sends two encrypted user-module requests, one to check an email or mobile and one to update it,
 * through ExApiRequestUtil. Each request builds its parameters from the session token, the private
 * key, the given email or mobile and a verify type. Results come back through ResponseListener
 * callbacks and are wrapped in a new ApiResponseModel. Successes are posted to
 * editApiResponseModel and failures to apiResponseErrorLiveData, and both requests share these two
 * LiveData, so observers must tell the calls apart by tag. Because postValue hands values to the
 * main thread, several posts made before it runs reach observers only as the latest one.
 */
package com.lorrenia.profilemod.editprofile

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.profilemod.utils.ExProfile
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExProfileUtil

import java.util.HashMap

class UserEditProfileRepo {

    private var apiErrorCode = 101
    private var networkErrorCode = 102


    private val mIsUpdating = MutableLiveData<Boolean>()
    /**
     * Receives the failures of both requests, so a single observer here sees errors from either
     * call.
     */
    val apiResponseErrorLiveData = MutableLiveData<ApiResponseModel>()
    val editApiResponseModel = MutableLiveData<ApiResponseModel>()

    fun requestEmailMobileVerify(context: Context, emailOrMobile: String, verifyType: String, requestApiTag: String) {

        // Unlike the update call, the check call maps the verify type through ExProfileUtil before
        // sending it, as its string form.
        var verifyOTPType = ExProfileUtil.getVerifyOTPType(verifyType)

        val params = HashMap<String, String>()
        // Token and private key are read from the session on every call, so a changed login is
        // picked up by the next request.
        params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId())
        params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey())
        params.put(ExApiKeys.User_Email_Mobile, emailOrMobile)
        params.put(ExApiKeys.Verify_Type, verifyOTPType.toString())




        // The tag passed here is the one the callbacks get back as pvStrTagResponse and store in
        // the model.
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, params,
            ExApiUrls.socialUserEmailMobileCheckApiName, requestApiTag, object : ResponseListener {
                override fun getResponse(pvStrResponse: String?, pvStrTagResponse: String?) {

                    val respData = ApiResponseModel()
                    // If either the tag or the text is null, an empty model is still posted, so
                    // observers get notified but see an empty tag.
                    if(pvStrTagResponse != null && pvStrResponse != null){
                        respData.setTag(pvStrTagResponse)
                        respData.setResponse(pvStrResponse)
                    }
                    editApiResponseModel.postValue(respData)
                }

                override fun getResponseError(pvStrError: String?, pvStrTagResponse: String?) {

                    val respData = ApiResponseModel()
                    if(pvStrTagResponse != null && pvStrError != null){
                        respData.setTag(pvStrTagResponse)
                        // The error text goes into apiResponse, because apiResponseError has no
                        // setter, so error observers read the message from apiResponse.
                        respData.setResponse(pvStrError)
                    }
                    apiResponseErrorLiveData.postValue(respData)
                }
            })
    }


    fun requestUserEmailMobileUpdate(context: Context, emailOrMobile: String, verifyType: String, apiTag: String?) {

        val params = HashMap<String, String>()
        params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId())
        params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey())
        params.put(ExApiKeys.User_Email_Mobile, emailOrMobile)
        // The verify type is sent exactly as given here, with no mapping.
        params.put(ExApiKeys.Verify_Type, verifyType)
        // The request parameters are handed to the ExProfile singleton before the request is sent.
        ExProfile.getInstance().setUserEmailMobileUpdateReqData(params)

        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, params,
            ExApiUrls.userEmailMobileUpdateApiName, apiTag, object : ResponseListener {
                override fun getResponse(pvStrResponse: String?, pvStrTagResponse: String?) {
                    val respData = ApiResponseModel()
                    if(pvStrTagResponse != null && pvStrResponse != null){
                        respData.setTag(pvStrTagResponse)
                        respData.setResponse(pvStrResponse)
                    }
                    editApiResponseModel.postValue(respData)
                }

                override fun getResponseError(pvStrError: String?, pvStrTagResponse: String?) {
                    val respData = ApiResponseModel()
                    if(pvStrTagResponse != null && pvStrError != null){
                        respData.setTag(pvStrTagResponse)
                        respData.setResponse(pvStrError)
                    }
                    apiResponseErrorLiveData.postValue(respData)
                }
            })
    }



}
