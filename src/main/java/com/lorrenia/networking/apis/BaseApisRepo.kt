/*
 * Builds encrypted POST requests for several server modules and hands them to ExpApiClient. Each
 * entry point turns its input, a string map or a JSONObject, into one JSON body that carries the
 * API name under ExApiKeys.apiName and device info under ExApiKeys.Device_Info. It logs that body,
 * encrypts its text with an ExTermLayoutUtil routine, and stores the result as the only entry,
 * under ExApiKeys.apiRequestData, of a form map. That map goes to getApiPOSTResult with the tag
 * and URL, and enqueueCallback takes the same tag and the ResponseListener. apiEncryptedCommon
 * picks the encryption routine by matching the URL, while each of the other methods uses one fixed
 * routine.
 */
package com.lorrenia.networking.apis

import android.content.Context
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.networking.utils.ExApiRequestUtil
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * Declared open and holds no fields, so each call builds its own JSON body and form map and calls
 * share no data.
 */
open class BaseApisRepo {
     /**
      * Fixes the post-module URL and goes through requestEncryptedApiPM, so the body is encrypted
      * with encryptionPM and requestScreen feeds the device info; bodyMap is changed in place by
      * the added API name.
      */
     fun apiPostModule(context : Context?, bodyMap: HashMap<String, String>, requestScreen: String, apiName: String, requestApiTag: String, responseListener: ResponseListener) {
        requestEncryptedApiPM(context, bodyMap, requestScreen, apiName, ExApiUrls.postApiUrlEncrypted, requestApiTag, responseListener)
    }
     /**
      * Fixes the user-module URL and goes through requestEncryptedApi, which encrypts with
      * encryptionUM; bodyMap is changed in place by the added API name.
      */
     fun apiUserModule(context : Context?, bodyMap: HashMap<String, String>, apiName: String, requestApiTag: String, responseListener: ResponseListener) {
        requestEncryptedApi(context, bodyMap, apiName, ExApiUrls.userApiUrlEncrypted, requestApiTag, responseListener)
    }
     /**
      * Variant taking a JSONObject and a share-device flag: device info comes from
      * getDeviceInfoForAPIV1 with two "0" arguments and the flag, and the encryption routine is
      * chosen from apiURL. The caller's jsonObject is modified in place and keeps the added API
      * name and device info keys afterwards.
      */
     fun apiEncryptedCommon(context : Context?, jsonObject: JSONObject, apiName: String, apiURL : String?, isReqFromShareDevice:Boolean, requestApiTag: String, responseListener: ResponseListener) {
        val hmap = HashMap<String, String>()
        val eParams = try {
            jsonObject.putOpt(ExApiKeys.apiName, apiName)
            // put replaces any Device_Info the caller already set, so the value sent is the one
            // built here.
            jsonObject.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIV1(context, "0", "0", isReqFromShareDevice))
            jsonObject.toString()
        } catch (e: Exception) {
            // A failure while building the body is reported as AUTH_ERROR, and nothing is sent.
            responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            return
        }
        // Logging sits in its own try, so a logging failure cannot stop the request.
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $requestApiTag / $apiName / $eParams")
        } catch (e: Exception) {}
        // Matching uses case-sensitive equals on a nullable String, so a null apiURL matches no
        // branch. When no branch matches, hmap stays empty and the POST below still goes out
        // without request data. Example: an apiURL equal to ExApiUrls.postApiUrlEncrypted takes
        // the third branch and uses encryptionPM.
        try {
            // each endpoint uses its own module cipher
            if (apiURL.equals(ExApiUrls.placeApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionPlaceMod(eParams.toString()).toString()
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.userApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionUM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.postApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionPM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.exploreApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionExploreMod(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.notificationApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionNM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.EngagementModuleEAN.engagementApiUrlEncrypted.action, false)) {
                val encryData = ExTermLayoutUtil.encryptionEngM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiURL.equals(ExApiUrls.RewardModulEAN.rewardApiUrlEncrypted.action, false)) {
                val encryData = ExTermLayoutUtil.encryptionRewardM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            }
            // Reached only if encryption succeeded. The tag given to the request is the same one
            // passed to enqueueCallback and to getResponseError, so every outcome of one call
            // carries one tag.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(requestApiTag, apiURL, hmap), requestApiTag, responseListener)
        } catch (e: Exception) {
            // The error report is tried first. If the listener or the logging throws, the listener
            // is called once more with the same AUTH_ERROR, and an exception from that second call
            // is not caught here.
            try {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            }
        }
    }
     /**
      * Overload without the share-device flag: device info comes from
      * getDeviceInfoForAPI(context), and the URL dispatch copies the one above, so a new endpoint
      * needs a branch in both overloads.
      */
     fun apiEncryptedCommon(context : Context?, jsonBody: JSONObject, apiMethodType: String, apiBaseURL : String?, apiTag: String, itemListener: ResponseListener) {
        val hmap = HashMap<String, String>()
        val eParams = try {
            jsonBody.putOpt(ExApiKeys.apiName, apiMethodType)
            jsonBody.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context))
            jsonBody.toString()
        } catch (e: Exception) {
            itemListener.getResponseError(ExpApiClient.AUTH_ERROR, apiTag)
            return
        }
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $apiTag / $apiMethodType / $eParams")
        } catch (e: Exception) {}
        try {
            // each endpoint uses its own module cipher
            if (apiBaseURL.equals(ExApiUrls.placeApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionPlaceMod(eParams.toString()).toString()
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.userApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionUM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.postApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionPM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.exploreApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionExploreMod(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.notificationApiUrlEncrypted, false)) {
                val encryData = ExTermLayoutUtil.encryptionNM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.EngagementModuleEAN.engagementApiUrlEncrypted.action, false)) {
                val encryData = ExTermLayoutUtil.encryptionEngM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            } else if (apiBaseURL.equals(ExApiUrls.RewardModulEAN.rewardApiUrlEncrypted.action, false)) {
                val encryData = ExTermLayoutUtil.encryptionRewardM(eParams.toString())
                hmap[ExApiKeys.apiRequestData] = encryData
            }
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(apiTag, apiBaseURL, hmap), apiTag, itemListener)
        } catch (e: Exception) {
            // Same double reporting as the other overload: a throwing first report leads to one
            // more AUTH_ERROR call.
            try {
                itemListener.getResponseError(ExpApiClient.AUTH_ERROR, apiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {
                itemListener.getResponseError(ExpApiClient.AUTH_ERROR, apiTag)
            }
        }
    }

    /**
     * Builds the body from a string map. The API name is written into bodyMap itself, each entry
     * is copied into a fresh JSONObject, and device info is added only when the map lacks it.
     * encryptionUM is used whatever apiURL is. Example: a map {k="v"} with apiName "a" gives a
     * body holding k, the API name key set to "a", and a Device_Info entry.
     */
    fun requestEncryptedApi(context: Context?, bodyMap: HashMap<String, String>, apiName: String, apiURL : String?, requestApiTag: String, responseListener: ResponseListener) {
        var jsonObj : JSONObject?=null
        val eParams = try {
            bodyMap[ExApiKeys.apiName] = apiName
            jsonObj = JSONObject()
            // Each putOpt has its own try, so one failing entry is skipped while the rest are
            // still copied; putOpt leaves out an entry whose value is null.
            for (key in bodyMap.keys) {
                try {
                    jsonObj.putOpt(key, bodyMap[key])
                } catch (e: Exception) {
                }
            }
            // A caller-supplied Device_Info stays as the string copied by the loop. A failure
            // building the device info is swallowed, and the body goes out without it.
            if (!bodyMap.containsKey(ExApiKeys.Device_Info)){
                try {
                jsonObj.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context))
                } catch (e: Exception) {
                }
            }
            GsonBuilder().create()
            jsonObj.toString()
        } catch (e: Exception) {
            // If building the body fails, the method returns without calling the listener.
            return
        }
        val hmap = HashMap<String, String>()
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $requestApiTag / $apiName / $eParams")
        } catch (e: Exception) {
        }
        try {
            // throws if the body is not valid JSON
            JSONObject(eParams)
            // jsonObj is set whenever eParams was produced, so the non-null assertion holds here;
            // the encrypted text matches the JSON that was logged.
            val encryData = ExTermLayoutUtil.encryptionUM(jsonObj!!.toString())
            hmap[ExApiKeys.apiRequestData] = encryData
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(requestApiTag, apiURL, hmap), requestApiTag, responseListener)
        } catch (e: Exception) {
            // If the listener or the logging throws here, the second exception is swallowed and no
            // further report is made.
            try {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {}
        }
    }

    /**
     * Post-module counterpart of requestEncryptedApi: the same map-to-JSON steps, but sReqScreen
     * goes into getDeviceInfoForAPI and the body is encrypted with encryptionPM. A null map
     * returns at once without notifying the listener.
     */
    private fun requestEncryptedApiPM(context: Context?, params: HashMap<String, String>?, sReqScreen: String?, apiName: String, apiURL : String, tag: String, listener: ResponseListener) {
        if (params == null) {
            return
        }
        var jsonObj : JSONObject?=null
        val eParams = try {
            params[ExApiKeys.apiName] = apiName
            jsonObj = JSONObject()
            for (key in params.keys) {
                try {
                    jsonObj.putOpt(key, params[key])
                } catch (e: Exception) {
                }
            }
            if (!params.containsKey(ExApiKeys.Device_Info)){
                try {
                jsonObj.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context, "0", sReqScreen))
                } catch (e: Exception) {
                } finally {
                    // Request_Screen is removed from the caller's map only when this Device_Info
                    // branch runs, whether or not the device info succeeded. The loop has already
                    // copied that key into jsonObj, so the body sent still contains it.
                    params.remove(ExApiKeys.Request_Screen)
                }
            }
            GsonBuilder().create()
            jsonObj.toString()
        } catch (e: Exception) {
            return
        }
        val hmap = HashMap<String, String>()
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $tag / $apiName / $eParams")
        } catch (e: Exception) {
        }
        try {
            // throws if the body is not valid JSON
            JSONObject(eParams)
            // As in requestEncryptedApi, jsonObj is non-null once eParams exists, and failures
            // here reach the listener as AUTH_ERROR.
            val encryData = ExTermLayoutUtil.encryptionPM(jsonObj!!.toString())
            hmap[ExApiKeys.apiRequestData] = encryData
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(tag, apiURL, hmap), tag, listener)
        } catch (e: Exception) {
            try {
                listener.getResponseError(ExpApiClient.AUTH_ERROR, tag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {}
        }
    }
     /**
      * Uses encryptionUM whatever apiURL is. Like apiEncryptedCommon, it adds the API name and
      * overwrites Device_Info on the caller's JSONObject before encrypting it.
      */
     fun apiEncryptedUMApi(context : Context?, jsonObject: JSONObject, apiName: String, apiURL : String?, requestApiTag: String, responseListener: ResponseListener) {
        val hmap = HashMap<String, String>()
        val eParams = try {
            jsonObject.putOpt(ExApiKeys.apiName, apiName)
            jsonObject.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context))
            jsonObject.toString()
        } catch (e: Exception) {
            responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            return
        }
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $requestApiTag / $apiName / $eParams")
        } catch (e: Exception) {}
        try {
            // jsonObject is encrypted again from its own toString rather than eParams; nothing
            // changes it in between, so the text matches what was logged.
            val encryData = ExTermLayoutUtil.encryptionUM(jsonObject.toString())
            hmap[ExApiKeys.apiRequestData] = encryData
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(requestApiTag, apiURL, hmap), requestApiTag, responseListener)
        } catch (e: Exception) {
            try {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            }
        }
    }
     /**
      * Notification counterpart of apiEncryptedUMApi: the same steps, with encryptionNM as the
      * fixed routine whatever apiURL is.
      */
     fun apiEncryptedNotificationModuleApi(context : Context?, jsonObject: JSONObject, apiName: String, apiURL : String?, requestApiTag: String, responseListener: ResponseListener) {
        val hmap = HashMap<String, String>()
        val eParams = try {
            jsonObject.putOpt(ExApiKeys.apiName, apiName)
            jsonObject.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context))
            jsonObject.toString()
        } catch (e: Exception) {
            responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            return
        }
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $requestApiTag / $apiName / $eParams")
        } catch (e: Exception) {}
        try {
            val encryData = ExTermLayoutUtil.encryptionNM(jsonObject.toString())
            hmap[ExApiKeys.apiRequestData] = encryData
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(requestApiTag, apiURL, hmap), requestApiTag, responseListener)
        } catch (e: Exception) {
            try {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            }
        }
    }
     /**
      * Engagement counterpart that also takes a screen name. sScreen is passed as the second
      * argument of getDeviceInfoForAPI, the position where requestEncryptedApiPM passes "0", and
      * the body is encrypted with encryptionEngM whatever apiURL is.
      */
     fun apiEncryptedEngagementModuleApi(context : Context?, jsonObject: JSONObject, apiName: String, apiURL : String?, sScreen : String?, requestApiTag: String, responseListener: ResponseListener) {
        val hmap = HashMap<String, String>()
        val eParams = try {
            jsonObject.putOpt(ExApiKeys.apiName, apiName)
            jsonObject.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context, sScreen, "0"))
            jsonObject.toString()
        } catch (e: Exception) {
            responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            return
        }
        try {
            ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "API_REQ_PARAM $requestApiTag / $apiName / $eParams")
        } catch (e: Exception) {}
        try {
            val encryData = ExTermLayoutUtil.encryptionEngM(jsonObject.toString())
            hmap[ExApiKeys.apiRequestData] = encryData
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(requestApiTag, apiURL, hmap), requestApiTag, responseListener)
        } catch (e: Exception) {
            // Same double reporting as apiEncryptedCommon: a throwing first report leads to one
            // more AUTH_ERROR call, and that call is not guarded.
            try {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
                e.printStackTrace()
                ExLog.ShowELog(ExApiRequestUtil::class.java.simpleName, "requestUserModuleEncryptedApi Error ${e.message}")
            } catch (e1: Exception) {
                responseListener.getResponseError(ExpApiClient.AUTH_ERROR, requestApiTag)
            }
        }
    }

}
