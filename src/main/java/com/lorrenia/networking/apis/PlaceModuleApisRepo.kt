/*
 * Funnels every place-module request through the inherited apiEncryptedCommon, always pairing it
 * with ExApiUrls.placeApiUrlEncrypted, and exposes one eagerly created shared instance.
 */
package com.lorrenia.networking.apis

import android.content.Context

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiUrls

import org.json.JSONObject

class PlaceModuleApisRepo : BaseApisRepo() {

    /**
     * The JSON body is handed on unchanged. apiName selects the action, and requestApiTag travels
     * alongside the listener.
     */
    fun apiPlaceModule(context: Context?, jsonObject: JSONObject, apiName: String, requestApiTag: String, responseListener: ResponseListener){
        apiEncryptedCommon(context, jsonObject, apiName, ExApiUrls.placeApiUrlEncrypted, requestApiTag, responseListener)
    }


    companion object {
        private val instance = PlaceModuleApisRepo()

        fun getInstance(): PlaceModuleApisRepo {
            return instance
        }
    }
}
