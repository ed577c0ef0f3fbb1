/*
 * Builds cold Flows of ApiResponseModel for the monetisation screens by wrapping each request in
 * callbackFlow. Most public methods only pick a private block function from the bottom of the
 * file; that block captures the arguments and runs the matching producer helper when the flow is
 * collected. apiSubmitVerificationStepData builds its producer inline instead: it sends the
 * request through apiSubmitVerofocationStepDataMain with a SubmitVerificationStepListener, which
 * pushes the reply into that same producer. No request goes out until a collector starts the flow,
 * and every new collection runs the block again.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class MonetizeApiRepo {

    suspend fun apiYourPassionData(
        context: Context?, token: String): Flow<com.lorrenia.networking.apis.ApiResponseModel> {
        // The block only captures context and token here. Its context!! therefore fails when the
        // flow is collected, and the failure reaches the collector as an exception from the flow,
        // not from this call.
        val queryCallback=trySendYourPassionDataBlock(context,token)
        return callbackFlow(queryCallback)
    }

    suspend fun apiCheckEligibilityData(
        context: Context?, token: String, chnlId: String?): Flow<ApiResponseModel> {
        // chnlId may stay null, because this block passes both context and chnlId on without a
        // non-null assertion.
        val queryCallback=trySendCheckEligibilityDataBlock(context,token,chnlId)
        return callbackFlow(queryCallback)
    }

    suspend fun apiVerifyStepsData(
        context: Context?, token: String): Flow<ApiResponseModel> {
        val queryCallback=trySendVerifyStepsDataBlock(context,token)
        return callbackFlow(queryCallback)
    }

    suspend fun apiOpenVerificationStepData(
        context: Context?, token: String, stepId: Int, chnlId: String): Flow<ApiResponseModel> {
        val queryCallback=trySendOpenVerificationStepDataBlock(context,token,stepId,chnlId)
        return callbackFlow(queryCallback)
    }

    suspend fun apiSubmitVerificationStepData(
        context: Context?, userId: String, stepID: Int, stepStatus: Int, detailsData: JSONObject): Flow<ApiResponseModel> {
        // The producer is written inline so that an exception thrown while building or sending the
        // request becomes a failed ApiResponseModel on this same flow.
        val returnCallback = callbackFlow<ApiResponseModel> {
            // The listener receives this same instance, then fills it and sends it when the server
            // reply arrives.
            val map = ApiResponseModel()
            val responseListener: com.lorrenia.networking.listeners.ResponseListener =
                SubmitVerificationStepListener(map, this)
            try {
                apiSubmitVerofocationStepDataMain(
                    context, userId, stepID, stepStatus, detailsData, responseListener
                )
            } catch (e: Exception) {
                ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
                e.printStackTrace()
                // These fields match getResponseError in AddUpdateYourBankAccountResponseListener:
                // status false, the internal-error code and the exception text in
                // apiResponseError. Collectors can therefore handle both kinds of failure the same
                // way.
                map.setApiResStatus(false)
                map.apiResCode= ExApiUrls.APIResCode.internalError.action!!.toInt()
                map.apiResponseError=e.toString()
                trySend(map)
            } finally {
                // Because awaitClose sits in finally, the producer stays suspended on both the
                // success path and the failure path until the collector cancels. callbackFlow
                // throws IllegalStateException if its block returns without awaitClose, and
                // without it the asynchronous reply would arrive after the channel had closed.
                awaitClose( { })
            }
        }
        return returnCallback
    }

    /**
     * Builds the encrypted submitVerificationStepData request. It puts the session token, private
     * key and user ID at the top level and a Step_Data object inside it. The reply goes only to
     * responseListener; this method returns nothing.
     */
    fun apiSubmitVerofocationStepDataMain(
        context: android.content.Context?,
        userId: String,
        stepId: Int,
        stepStatus: Int,
        detailsData: org.json.JSONObject,
        responseListener: com.lorrenia.networking.listeners.ResponseListener
    ) {
        val reqTypeData: org.json.JSONObject

        // Use the nested "nameValuePairs" object when present, otherwise the details themselves.
        if (detailsData.has("nameValuePairs") && detailsData.optJSONObject("nameValuePairs") != null) {
            // For example, {"nameValuePairs":{"a":1}} is sent as {"a":1}, while {"a":1} is sent
            // unchanged.
            reqTypeData = detailsData.getJSONObject("nameValuePairs")
        } else if (detailsData.length() == 0) {
            reqTypeData = org.json.JSONObject()
        } else {
            reqTypeData = detailsData
        }
        detailsData.optJSONObject("nameValuePairs")

        // ExSession.getInstance(context) is called once per field, so the credentials are read
        // from the session at the moment the request is built.
        com.lorrenia.networking.utils.ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            org.json.JSONObject().apply stepDataJson@{
                this@stepDataJson.put(
                    "User_TokenKey",
                    ExSession.getInstance(context).tokenId
                )
                this@stepDataJson.put(
                    "User_Private_Key",
                    ExSession.getInstance(context).privateKey
                )
                this@stepDataJson.put(
                    "User_ID",
                    ExSession.getInstance(context).userId
                )
                this@stepDataJson.put(
                    "Step_Data",
                    org.json.JSONObject().apply stepDataJsonInner@{
                        this@stepDataJsonInner.put("Step_ID", stepId)
                        this@stepDataJsonInner.put("Step_Status", stepStatus)
                        this@stepDataJsonInner.put("Details_Data", reqTypeData)
                    })
            },
            ExApiUrls.MonetizationEAN.submitVerificationStepData.action,
            "submitVerificationStepData",
            responseListener
        )
    }

    suspend fun apiSaveEligibilityCheckData(
        context: Context?, token: String, status: Boolean?, chnlId: String?): Flow<ApiResponseModel> {
        val queryCallback=trySendSaveEligibilityCheckDataBlock(context,token,status,chnlId)
        return callbackFlow(queryCallback)
    }

    suspend fun apiVerifyAndGenerateAndEndorsement(
        context: Context?, token: String, stepId: Int?, endorsement: String?): Flow<ApiResponseModel> {
        val queryCallback=trySendVerifyAndGenerateAndEndorsementBlock(context,token,stepId,endorsement)
        return callbackFlow(queryCallback)
    }

    suspend fun apiEligibleCountryData(
        context: Context?,
        token: String,
        stepId: Int,
        chnlId: Int?,
        city: String?,
        country: String?,
        cityPincode: String?
    ): Flow<ApiResponseModel> {
        // The arguments are reordered to fit the block's parameters, which take cityPincode before
        // city and country.
        val queryCallback=trySendEligibleCountryDataBlock(context,token,stepId,chnlId,cityPincode,city,country)
        return callbackFlow(queryCallback)
    }

    suspend fun apiMobileEmailCheckAndOtpVerify(
        context: Context?,
        token: String,
        stepId: Int,
        requestType: Int?,
        notificationTokenId: String?,
        optId: String?
    ): Flow<ApiResponseModel> {
        // The block receives its arguments in a different order, and it replaces a null
        // requestType with 0.
        val queryCallback=trySendMobileEmailCheckAndOtpVerifyBlock(notificationTokenId,context,token,requestType,stepId,optId)
        return callbackFlow(queryCallback)
  }

    /**
     * Sends the check or OTP-verify request straight to responseListener, without a flow.
     * Verify_Type, Local_Verification and Ver_OTP are chosen from the inputs below.
     */
    fun apiMobileEmailOtpVerify(
        context: Context?,
        userId: String,
        requestType: Int,
        stepId: Int?,
        notificationTokenId: String?,
        optId: String?,
        localVirification: Boolean,
        responseListener: com.lorrenia.networking.listeners.ResponseListener
    ) {
        val mob = notificationTokenId?.contains("@") == true
        val verficationType = if (mob) {
            "0"
        } else {
            "1"
        }
        // Numeric fields are sent as strings, and a null stepId becomes the text "null" through
        // toString.
        val map = mapOf<String, Any?>(
            ExApiKeys.User_TokenKey to ExSession.getInstance(
                context
            ).getString(
                ExApiKeys.User_TokenKey
            ),
            ExApiKeys.User_Private_Key to ExSession.getInstance(
                context
            ).getString(
                ExApiKeys.User_Private_Key
            ),
            ExApiKeys.User_ID to userId,
            "Step_ID" to stepId.toString(),
            ExApiKeys.Request_Type to requestType.toString(),
            ExApiKeys.Verify_Type to verficationType,
            ExApiKeys.User_Email_Mobile to notificationTokenId
        )

        // Convert map to JSONObject
        val jsonObject = JSONObject()
        val reqData = JSONObject()
        reqData.put("", true)
        // JSONObject.put with a null value removes the key, so a null notificationTokenId leaves
        // User_Email_Mobile out of the request.
        for ((key, value) in map) {
            jsonObject.put(key, value)
        }

        // localVirification is used only for Verify_Type "1"; an address containing "@" always
        // sends false.
        if (verficationType == "1") {
            jsonObject.put("Local_Verification", localVirification)
        } else {
            jsonObject.put("Local_Verification", false)
        }
        // Ver_OTP, taken from optId, is added only when requestType is 2; for every other type the
        // key is left out.
        if (requestType == 2) {
            jsonObject.put("Ver_OTP", optId)
        }
        ExApiRequestUtil.getInstance().
        requestMonetizeModuleEncryptedApi(
            context,
            jsonObject,
            ExApiUrls.MonetizationEAN.mobileEmailCheckAndOtpVerify.action,
            "mobileEmailCheckAndOtpVerify",
            responseListener)
    }

    fun apiMonetiseEarnings(
        context: Context?=null,
        token: String?="1",
        daysCount: String="0",
        startDate: String,
        endDate: String): Flow<ApiResponseModel> {
        // The block receives context, daysCount and the two dates.
        val queryCallback=trySendMonetiseEarningsBlock(context,daysCount,startDate,endDate)
        return callbackFlow(queryCallback)

    }


    fun apiMonetisePayment(context: Context?): Flow<ApiResponseModel> {
        val queryCallback=trySendPaymentOrEligibilityDataBlock(context)
        return callbackFlow(queryCallback)
    }

  /**
   * requestType defaults to "0" and is passed to the block unchanged.
   */
  fun apiEndorsementData(context: Context?=null,requestType: String="0"): Flow<ApiResponseModel> {
    val queryCallback=trySendEndorsementDataBlock(context,requestType)
    return callbackFlow(queryCallback)


  }

  fun apiAccountSettingsData(context:Context?): Flow<ApiResponseModel> {
    val queryCallback=trySendAccountSettingDataBlock(context)
    return callbackFlow(queryCallback)


  }

  fun monthlyBreakdown(context:Context?):  Flow<ApiResponseModel> {
    val queryCallback=trySendMonthlyBreakdownBlock(context)
    return callbackFlow(queryCallback)

  }

  fun monetizationTopContent(context:Context?): Flow<ApiResponseModel> {
    val queryCallback=trySendTopContentBlock(context)
    return callbackFlow(queryCallback)

  }

  fun searchPinCode(context:Context?,pinCode:String?): Flow<ApiResponseModel> {
    val queryCallback=trySendSearchPinCodeBlock(context,pinCode)
    return callbackFlow(queryCallback)

  }

  /**
   * detailsNameValuePairs defaults to an empty object, and the block also turns an explicit null
   * into an empty JSONObject.
   */
  fun updatePersonalDetails(
      context: Context?=null,
      type: Int=0,
      detailsNameValuePairs: JSONObject?=JSONObject(),
  ): Flow<ApiResponseModel> {
    val queryCallback=trySendUpdatePersonalDetailsBlock(context,type,detailsNameValuePairs)
    return callbackFlow(queryCallback)

  }

  fun addUpdateYourBankAccount(context: Context?, recheck: Boolean, reqData: JSONObject?): Flow<ApiResponseModel> {


    // The block receives recheck first, then context, then reqData.
    val queryCallback=trySendAddUpdateYourBankAccountBlock(recheck, context, reqData)
    return callbackFlow(queryCallback)
  }



}

// Request blocks run by the callbackFlows above: each sends its request through the matching producer.
private typealias ApiBlock = suspend ProducerScope<ApiResponseModel>.() -> Unit

/**
 * Blocks are created when the public method runs but execute only on collection. A context!!
 * inside a block turns a null context into an exception thrown to the collector.
 */
private fun trySendYourPassionDataBlock(context: Context?, token: String): ApiBlock = { yourPassionFlow(context!!, token) }

/**
 * This block and the eligible-country block pass context on without a non-null assertion.
 */
private fun trySendCheckEligibilityDataBlock(context: Context?, token: String, chnlId: String?): ApiBlock =
    { checkEligibilityData(context, token, chnlId) }

private fun trySendVerifyStepsDataBlock(context: Context?, token: String): ApiBlock = { verifyStepsFlow(context!!, token) }

private fun trySendOpenVerificationStepDataBlock(context: Context?, token: String, stepId: Int, chnlId: String): ApiBlock =
    { openVerificationStepDataFlow(context!!, token, stepId, chnlId) }

/**
 * chnlId.toString() turns a null channel ID into the text "null".
 */
private fun trySendSaveEligibilityCheckDataBlock(context: Context?, token: String, status: Boolean?, chnlId: String?): ApiBlock =
    { saveEligibilityCheckDataFlow(context!!, token, status, chnlId.toString()) }

/**
 * A null stepId is passed on as null, while endorsement.toString() turns a null endorsement into
 * the text "null".
 */
private fun trySendVerifyAndGenerateAndEndorsementBlock(context: Context?, token: String, stepId: Int?, endorsement: String?): ApiBlock =
    { endorsementFlow(context!!, token, stepId, endorsement.toString()) }

private fun trySendEligibleCountryDataBlock(
    context: Context?, token: String, stepId: Int, chnlId: Int?, cityPincode: String?, city: String?, country: String?
): ApiBlock = { eligibleCountryData(context, token, stepId, chnlId, cityPincode, city, country) }

private fun trySendMobileEmailCheckAndOtpVerifyBlock(
    notificationTokenId: String?, context: Context?, token: String, requestType: Int?, stepId: Int, optId: String?
): ApiBlock = { emailOtpVerifyProducer(notificationTokenId, context!!, token, stepId, requestType ?: 0, optId) }

private fun trySendMonetiseEarningsBlock(context: Context?, daysCount: String, startDate: String, endDate: String): ApiBlock =
    { monetiseEarningsProducer(context!!, daysCount, startDate, endDate) }

private fun trySendPaymentOrEligibilityDataBlock(context: Context?): ApiBlock = { monetisePaymentProducer(context!!) }

private fun trySendEndorsementDataBlock(context: Context?, requestType: String): ApiBlock =
    { endorsementDataProducer(context!!, requestType) }

/**
 * This block collects ApiAccountSettingsDataFlow and forwards each emission with trySend, so the
 * outer flow repeats everything that flow emits. Cancelling the outer collector also cancels this
 * inner collection.
 */
private fun trySendAccountSettingDataBlock(context: Context?): ApiBlock =
    { ApiAccountSettingsDataFlow(context!!).collect { trySend(it) } }

private fun trySendMonthlyBreakdownBlock(context: Context?): ApiBlock = { monthlyBreakdown(context!!) }

private fun trySendTopContentBlock(context: Context?): ApiBlock = { monetizationTopContent(context!!) }

/**
 * pinCode.toString() sends the text "null" when pinCode is null.
 */
private fun trySendSearchPinCodeBlock(context: Context?, pinCode: String?): ApiBlock =
    { searchPinCodeFlow(context!!, pinCode.toString()) }

private fun trySendUpdatePersonalDetailsBlock(context: Context?, type: Int, detailsNameValuePairs: JSONObject?): ApiBlock =
    { updatePersonalDetailsFlow(context!!, type, detailsNameValuePairs ?: JSONObject()) }

/**
 * Each item from addUpdateYourBankAccountFlow is collected and re-sent through this producer, and
 * a null reqData is replaced with an empty JSONObject.
 */
private fun trySendAddUpdateYourBankAccountBlock(recheck: Boolean, context: Context?, reqData: JSONObject?): ApiBlock =
    { addUpdateYourBankAccountFlow(recheck, context!!, reqData ?: JSONObject()).collect { trySend(it) } }
