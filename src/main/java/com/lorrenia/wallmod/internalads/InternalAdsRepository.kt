/*
 * Sends the internal ad post details request. apiInternalAdsPostList puts the session token and
 * private key, the advertiser, ad and page IDs, the API action and the device info into one JSON
 * object. It logs a copy without the credentials, encrypts the full object into a single form
 * field and posts it, and the reply goes to the given listener.
 */
package com.lorrenia.wallmod.internalads

import android.content.Context
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExTermLayoutUtil
import org.json.JSONObject

class InternalAdsRepository {
    fun apiInternalAdsPostList(
        context: Context, advertiserID: String, adsID: String, pageID: String,
        responseListener: ResponseListener,
    ) {
        val mParam = JSONObject()

        mParam.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        mParam.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)

        mParam.put("Advertiser_ID", advertiserID)
        mParam.put("Ad_ID", adsID)
        mParam.put("Page_ID", pageID)

        val params = HashMap<String, String>()

        // putOpt skips the entry when the action value is null, unlike put.
        mParam.putOpt(ExApiKeys.apiName, ExApiUrls.AdsModuleEAN.internalAdsPostDetails.action)
        mParam.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context))

        // Log a copy without the session credentials
        val logParam = JSONObject(mParam.toString())
        logParam.remove(ExApiKeys.User_TokenKey)
        logParam.remove(ExApiKeys.User_Private_Key)
        ExLog.ShowELog("", "internalAdsPostDetails $logParam")

        // Encrypts mParam, not logParam, so the credentials are still sent.
        val encryptedData = ExTermLayoutUtil.encryptionAdsMod(mParam.toString()).toString()
        params.put(ExApiKeys.apiRequestData, encryptedData)

        val apiMethod = ExpApiClient.getExpAPiService()
            .getApiPOSTResult(
                "internalAdsPostDetails",
                ExApiUrls.adsApiUrlEncrypted,
                params
            )
        // Queues the call rather than waiting on it, so results reach responseListener later.
        ExpApiClient.enqueueCallback(apiMethod, "internalAdsPostDetails", responseListener)
    }
}
