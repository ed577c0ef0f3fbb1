/*
 * Requests eligible-country data through the encrypted monetise API and emits the outcome on a
 * producer channel. Every body carries the session credentials, userId and requestType, and
 * requestType chooses between a paged keyword search and a city and country lookup.
 * EligibleCountryResponseListener fills and sends the model created here when the response
 * arrives. An exception while building or sending is sent as an internal-error result instead.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.content.Context

import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys.City_ID
import com.lorrenia.resources.api.ExApiKeys.Page_No
import com.lorrenia.resources.api.ExApiKeys.Request_Type
import com.lorrenia.resources.api.ExApiKeys.Search_Keywords
import com.lorrenia.resources.api.ExApiKeys.User_ID
import com.lorrenia.resources.api.ExApiKeys.User_Private_Key
import com.lorrenia.resources.api.ExApiKeys.User_TokenKey
import com.lorrenia.resources.api.ExApiUrls.APIResCode
import com.lorrenia.resources.api.ExApiUrls.MonetizationEAN.monetizeEligibleCountry
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.json.JSONObject

internal suspend fun ProducerScope<ApiResponseModel>.eligibleCountryData(
    context: Context?,
    userId:String?,
    requestType : Int,
    pageNo:Int?,
    searchKeywords:String?,
    cityID:String?,
    countryCode:String?,
){
    val apiResponseModel = ApiResponseModel()
    try {
        val jsonBodyParams = JSONObject()
        val session = ExSession.getInstance(context)
        jsonBodyParams.put(User_TokenKey, session.getString(User_TokenKey))
        jsonBodyParams.put(
            User_Private_Key,
            session.getString(User_Private_Key)
        )
        jsonBodyParams.put(User_ID, userId)
        jsonBodyParams.put(Request_Type, "$requestType")
        // Only 1 selects the search branch. For example, requestType 1 with pageNo 2 and null
        // keywords sends "1", "2", the text "null" and a fixed limit of "20".
        if(requestType == 1){
            jsonBodyParams.put(Page_No, "$pageNo")
            jsonBodyParams.put(Search_Keywords, "$searchKeywords")
            jsonBodyParams.put("limit","20")
        }else{
            // Any other requestType sends the raw values, so a null cityID or countryCode drops
            // that key instead of sending "null".
            jsonBodyParams.put(City_ID,cityID)
            jsonBodyParams.put("CountryCode",countryCode)
        }

        ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(
            context,
            jsonBodyParams,
            monetizeEligibleCountry.action,
            "monetizeEligibleCountry",
            EligibleCountryResponseListener(apiResponseModel, this)
        )
    } catch (e : Exception){
        ExLog.ShowELog("yourPassion", "yourPassion Exception " + e.message)
        e.printStackTrace()
        apiResponseModel.setApiResStatus(false)
        apiResponseModel.apiResCode = APIResCode.internalError.action.toInt()
        apiResponseModel.apiResponseError = e.toString()
        trySend(apiResponseModel)
    } finally {
        // The empty block does nothing on close; it only holds the channel open until the
        // collector cancels or the channel is closed.
        awaitClose {

        }
    }
}
