/*
 * Runs two user module requests and turns each answer into a value posted to one of three LiveData
 * fields. The account type list request parses its JSON into a BusinessCategoryApiResponseModel.
 * The submit request wraps the raw response and its tag in a SwitchAccountApiBaseModel. A failure
 * of either request goes through postError to the shared error field, where the tag tells which
 * request failed. postValue is used, so the listener may be called on any thread while observers
 * receive values on the main thread.
 */
package com.lorrenia.businessmod.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.businessmod.models.SwitchAccountApiBaseModel
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.utils.ExJsonUtil

/**
 * Account type list ("switchAccountData") and the switch request ("switchAccountReqData"); results go
 * to the LiveData fields the switch account screens observe, errors to onResponseErrorMLD with the
 * request's tag.
 */
class SwitchAccountTypeRepo {
    val businessCategoryApiMLD = MutableLiveData<BusinessCategoryApiResponseModel?>()
    val switchAccountTypeApiOnResponseMLD = MutableLiveData<SwitchAccountApiBaseModel?>()
    val onResponseErrorMLD = MutableLiveData<SwitchAccountApiBaseModel?>()

    fun apiSwitchAccountData(context: Context, searchKeywords: String, requestScreenType: Int? = 0) {
        UserModuleApiRepo.instance.apiSwitchAccountData(context, searchKeywords, "switchAccountData", requestScreenType,
            object : ResponseListener {
                override fun getResponse(response: String?, apiTag: String?) {
                    // The field is nullable, so observers must handle a null model as well as a
                    // parsed one.
                    businessCategoryApiMLD.postValue(
                        ExJsonUtil.convertJsonToModel(response, BusinessCategoryApiResponseModel::class.java)
                    )
                }

                override fun getResponseError(error: String?, apiTag: String?) {
                    postError(error, apiTag)
                }
            })
    }

    fun apiSwitchAccountSubmitData(context: Context, categoryId: String, accountType: String, otherRemark: String) {
        UserModuleApiRepo.instance.apiApplyBusinessAccount(context, categoryId, accountType, otherRemark, "switchAccountReqData",
            object : ResponseListener {
                override fun getResponse(response: String?, apiTag: String?) {
                    val model = SwitchAccountApiBaseModel()
                    // Kotlin's toString on a null tag or response gives the text "null" rather
                    // than a null value, so both fields are always set to a string here and in
                    // postError.
                    model.tag = apiTag.toString()
                    model.setResponse(response.toString())
                    switchAccountTypeApiOnResponseMLD.postValue(model)
                }

                override fun getResponseError(error: String?, apiTag: String?) {
                    postError(error, apiTag)
                }
            })
    }

    private fun postError(error: String?, apiTag: String?) {
        val model = SwitchAccountApiBaseModel()
        model.tag = apiTag.toString()
        model.setResponseError(error.toString())
        onResponseErrorMLD.postValue(model)
    }
}
