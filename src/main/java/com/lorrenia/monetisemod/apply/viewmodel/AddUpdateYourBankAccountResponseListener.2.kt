/*
 * Turns one network callback into a single ApiResponseModel emission on a flow producer.
 * getResponse parses the JSON body and copies its status, code, message, the tag and the raw text
 * into the model it was given. Any exception while doing this goes to getResponseError, which
 * marks the model as failed and gives it the internal-error code. Both paths change the same model
 * instance and pass it to the producer with trySend.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject

class AddUpdateYourBankAccountResponseListener constructor(
    private val apiResponseModel: ApiResponseModel,
    private val producerScope: ProducerScope<ApiResponseModel>) : ResponseListener {

    override fun getResponse(response: String?, tagMethod: String?) {
      try {
        // A null response throws here and ends up in the catch, which reports it as an error.
        val jsonObject = JSONObject(response!!)
        // The opt readers do not throw when a key is missing; they return false, 0 or an empty
        // string.
        apiResponseModel.setApiResStatus(jsonObject.optBoolean("status"))
        apiResponseModel.apiResCode=jsonObject.optInt("code")
        apiResponseModel.apiTag= tagMethod.toString()
        apiResponseModel.apiResponse= response.toString()
        apiResponseModel.apiMassage= jsonObject.optString("message")
        producerScope.trySend(apiResponseModel)


      } catch (e: Exception) {
        // Unparseable responses are reported as errors.
        getResponseError(response, tagMethod)
      }

    }

    /**
     * trySend does not suspend, and its result is not checked, so a reply that arrives after the
     * flow has closed is dropped.
     */
    override fun getResponseError(response: String?, tagMethod: String?) {
      apiResponseModel.setApiResStatus(false)
      apiResponseModel.apiTag= tagMethod.toString()
      // action!!.toInt() throws if the action text is null or is not a number.
      apiResponseModel.apiResCode=  ExApiUrls.APIResCode.internalError.action!!.toInt()
      apiResponseModel.apiResponseError= response.toString()
        producerScope.trySend(apiResponseModel)

    }
}
