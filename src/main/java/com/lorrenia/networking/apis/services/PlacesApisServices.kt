/*
 * Builds JSON request bodies for place lookups, searches, photo updates and saved-place lists, and
 * sends each one through a new BaseApisRepo with the encrypted place base URL, an action from
 * ExApiUrls.PlaceModuleEAN and an apiTag naming the call. Most bodies start with the session token
 * and private key from ExSession, read either through tokenId and privateKey or through getString
 * with the ExApiKeys names. Most methods hand the caller's listener straight to BaseApisRepo, but
 * placeIDSearchResult, nearByKeywordPlacesList and apiPopularPlacesList wrap it in a listener that
 * decrypts place fields with ExTermLayoutUtil before passing the response on. The object holds no
 * state between calls.
 */
package com.lorrenia.networking.apis.services

import android.content.Context
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import org.json.JSONObject

object PlacesApisServices {

    fun apiPlaceCountryCitySearch(
            context: Context?,
            searchKeywords: String?,
            pageNo: Int?,
            itemListener: ResponseListener?
    ) {
        val jsonBodyObject = JSONObject()
        jsonBodyObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
        jsonBodyObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
        // A null searchKeywords leaves the key out of the body, since JSONObject.put with a null
        // value removes the mapping instead of storing null.
        jsonBodyObject.put(ExApiKeys.Search_Keywords, searchKeywords)
        // A null pageNo is sent as the text "null", because toString on a nullable Int gives that
        // string.
        jsonBodyObject.put(ExApiKeys.Page_No, pageNo.toString())

        val baseApisRepo = BaseApisRepo()
        // The caller's listener is passed as is, so it receives the server's response without any
        // decryption.
        baseApisRepo.apiEncryptedCommon(
                context,
                jsonBody = jsonBodyObject,
                apiMethodType = ExApiUrls.PlaceModuleEAN.placeCountryCitySearch.action,
                apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                apiTag = "placeCountryCitySearch",
                itemListener = itemListener!!
        )
    }

    /**
     * Fetches one place by ID, sending only the place ID and auth key with no session credentials,
     * and decrypts four fields of the returned Data object before the caller sees them. Transport
     * errors reach the caller through getResponse, not getResponseError, as a PlaceApiBaseModel
     * with status false.
     */
    @JvmStatic
    fun placeIDSearchResult(
            context: Context?,
            placeID: String?,
            authKey: String?,
            itemListener: ResponseListener?
    ) {
        // Any exception while building or sending the request is caught and dropped, and the
        // caller then gets no callback.
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(ExApiKeys.Place_ID, placeID)
            jsonBodyObject.put(ExApiKeys.Auth_Key, authKey)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.placeIDSearchResult.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "placeIDSearchResult",
                    itemListener = object : ResponseListener {
                        // The response is handed on under the fixed tag "placeIDSearchResult",
                        // whatever tag came in.
                        override fun getResponse(response: String?, tag: String?) {
                            // A null response or null tag ends here without any callback to the
                            // caller.
                            if (response != null && tag != null) {
                                try {
                                    val jsonObject = JSONObject(response)
                                    // optJSONObject returns null when Data is absent or not an
                                    // object; the puts below then throw, the inner catch drops the
                                    // exception, and the caller gets no callback.
                                    val objectData = jsonObject.optJSONObject(ExApiKeys.Data)
                                    // When status is false, the response is passed on as it came,
                                    // so the caller hears of a failed lookup.
                                    if (jsonObject.getBoolean(ExApiKeys.Key_status)) {
                                        // Place fields arrive encrypted; decrypt them before passing the response on
                                        try {
                                            // Each field is read with optString, so a missing one
                                            // is passed to the decryption as an empty string; the
                                            // first decryption that throws skips the rest and the
                                            // whole response is dropped by the inner catch.
                                            objectData.put(
                                                    ExApiKeys.Place_ID,
                                                    ExTermLayoutUtil.decryptionPlaceModule(objectData.optString(ExApiKeys.Place_ID)))
                                            objectData.put(
                                                    ExApiKeys.Server_Place_ID,
                                                    ExTermLayoutUtil.decryptionPlaceModule(objectData.optString(ExApiKeys.Server_Place_ID)))
                                            objectData.put(
                                                    ExApiKeys.Place_Image,
                                                    ExTermLayoutUtil.decryptionPlaceModule(objectData.optString(ExApiKeys.Place_Image)))
                                            objectData.put(
                                                    ExApiKeys.place_photo_reference,
                                                    ExTermLayoutUtil.decryptionPlaceModule(objectData.optString(ExApiKeys.place_photo_reference)))

                                            // objectData is the object already held under Data, so
                                            // this put stores the same reference; jsonObject is
                                            // then serialised again with the decrypted values in
                                            // place.
                                            jsonObject.put(ExApiKeys.Data, objectData)
                                            itemListener?.getResponse(jsonObject.toString(), "placeIDSearchResult")
                                        } catch (e: Exception) {
                                        }
                                    } else {
                                        itemListener?.getResponse(response, "placeIDSearchResult")
                                    }
                                } catch (e: Exception) {
                                    // Reached when the response is not valid JSON or getBoolean
                                    // throws on a missing or non-boolean status; the exception is
                                    // only logged and the caller hears nothing.
                                    ExLog.ShowELog(
                                            "", "Exception : $e"
                                    )
                                }
                            }
                        }

                        // A transport error is turned into a status-false model and delivered
                        // through getResponse, so callers must check status in the JSON rather
                        // than wait for getResponseError.
                        override fun getResponseError(error: String?, tag: String?) {
                            val model = PlaceApiBaseModel()
                            model.status = false
                            model.code = "204"
                            // A null error gives the message "null", because toString on a null
                            // String? returns that text.
                            model.message = error.toString()
                            itemListener?.getResponse(ExJsonUtil.convertModelToJson(model), "placeIDSearchResult")
                        }
                    }
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Asks the server to update a place's photo, sending the session credentials, place ID and
     * auth key. The response reaches the caller's listener without decryption; a null itemListener
     * throws at the !! and the empty catch drops it, so no request is sent.
     */
    @JvmStatic
    fun placePhotoUpdate(
            context: Context?,
            placeID: String?,
            apiAuthKey: String,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            // Credentials here come from getString keyed by the ExApiKeys names, not from the
            // tokenId and privateKey properties used by apiPlaceCountryCitySearch and
            // userGroupPlaceList.
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
            jsonBodyObject.put(ExApiKeys.Place_ID, placeID)
            jsonBodyObject.put(ExApiKeys.Auth_Key, apiAuthKey)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.placePhotoUpdate.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "placePhotoUpdate",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Sends a map photo and a place photo for one place together with the session credentials;
     * unlike placePhotoUpdate, no auth key goes in the body. The response goes unchanged to the
     * caller's listener, and any exception, a null itemListener included, ends the call silently.
     */
    @JvmStatic
    fun placeMapPhotoUpdate(
            context: Context?,
            placeID: String,
            mapPhoto: String,
            placePhoto: String,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
            jsonBodyObject.put(ExApiKeys.Place_ID, placeID)
            jsonBodyObject.put(ExApiKeys.Map_Photo, mapPhoto)
            jsonBodyObject.put(ExApiKeys.Place_Photo, placePhoto)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.placeMapPhotoUpdate.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "placeMapPhotoUpdate",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Lists places near the user for one page, filtered by request type and category. Location
     * comes from ExSession rather than from arguments, so the request uses whatever latitude,
     * longitude and address were last stored there.
     */
    @JvmStatic
    fun nearByPlacesList(
            context: Context?,
            pageNo: Int,
            Request_Type: String,
            categoryType: String,
            apiAuthKey: String,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
            // Coordinates and the page number are sent as strings, not as JSON numbers.
            jsonBodyObject.put(ExApiKeys.Latitude, ExSession.getInstance(context).userLatitude.toString())
            jsonBodyObject.put(ExApiKeys.Longitude, ExSession.getInstance(context).userLongitude.toString())
            jsonBodyObject.put(ExApiKeys.Request_Type, Request_Type)
            jsonBodyObject.put(ExApiKeys.Category_Type, categoryType)
            jsonBodyObject.put(ExApiKeys.Page_No, pageNo.toString())
            // The address is read with readPrefParameter under USER_CURRENT_ADDRESS, a different
            // store call from the getString used for the credentials.
            jsonBodyObject.put(
                    ExApiKeys.Address, ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.USER_CURRENT_ADDRESS))
            // This is the only method here that sends Request_Type and Address.
            jsonBodyObject.put(ExApiKeys.Auth_Key, apiAuthKey)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.nearByPlacesList.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "nearByPlacesList",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Searches places by keyword and category around the user's stored coordinates, one page at a
     * time. The body matches nearByKeywordPlacesList field for field, but the action differs and
     * the response reaches the caller without decryption; a null itemListener ends the call
     * silently in the catch.
     */
    @JvmStatic
    fun keywordToPlacesList(
            context: Context?,
            pageNo: Int,
            searchKeywords: String,
            categoryType: String,
            apiAuthKey: String,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
            jsonBodyObject.put(ExApiKeys.Latitude, ExSession.getInstance(context).userLatitude.toString())
            jsonBodyObject.put(ExApiKeys.Longitude, ExSession.getInstance(context).userLongitude.toString())
            jsonBodyObject.put(ExApiKeys.Search_Keywords, searchKeywords)
            jsonBodyObject.put(ExApiKeys.Category_Type, categoryType)
            jsonBodyObject.put(ExApiKeys.Page_No, pageNo.toString())
            jsonBodyObject.put(ExApiKeys.Auth_Key, apiAuthKey)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.keywordToPlacesList.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "keywordToPlacesList",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Sends the same body as keywordToPlacesList under the nearByKeywordPlacesList action, parses
     * the response into a PlaceApiBaseModel, decrypts eight fields of every place and passes the
     * model, serialised again, to the caller. itemListener may be null here, since it is only used
     * with ?.
     */
    @JvmStatic
    fun nearByKeywordPlacesList(
            context: Context?,
            pageNo: Int,
            searchKeywords: String,
            categoryType: String,
            apiAuthKey: String,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))
            jsonBodyObject.put(ExApiKeys.Latitude, ExSession.getInstance(context).userLatitude.toString())
            jsonBodyObject.put(ExApiKeys.Longitude, ExSession.getInstance(context).userLongitude.toString())
            jsonBodyObject.put(ExApiKeys.Search_Keywords, searchKeywords)
            jsonBodyObject.put(ExApiKeys.Category_Type, categoryType)
            jsonBodyObject.put(ExApiKeys.Page_No, pageNo.toString())
            jsonBodyObject.put(ExApiKeys.Auth_Key, apiAuthKey)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.nearByKeywordPlacesList.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "nearByKeywordPlacesList",
                    itemListener = object : ResponseListener {
                        // The incoming tag is only checked for null; the tag handed on is always
                        // "nearByKeywordPlacesList".
                        override fun getResponse(response: String?, tag: String?) {
                            if (response != null && tag != null) {
                                try {
                                    // If converting the response or the cast throws, the outer
                                    // catch swallows the exception and the caller gets no
                                    // callback.
                                    val model: PlaceApiBaseModel =
                                            ExJsonUtil.convertJsonToModel(
                                                    response,
                                                    PlaceApiBaseModel::class.java
                                            ) as PlaceApiBaseModel
                                    // Place fields arrive encrypted; decrypt each one on its own
                                    for (index in model.data.indices) {
                                        // Each field has its own try, so a field that fails to
                                        // decrypt keeps its received value while the remaining
                                        // fields and places are still processed. For example, if
                                        // placeImage throws on the second place, that place keeps
                                        // its placeImage as received, and its placePhotoReference
                                        // through countryFlag are still decrypted.
                                        try {
                                            model.data[index].placeID = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].placeID)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].serverPlaceID = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].serverPlaceID)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].placeImage = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].placeImage)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].placePhotoReference = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].placePhotoReference)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].placePhotoUrlPath = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].placePhotoUrlPath)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].mapUrlPath = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].mapUrlPath)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].countryCode = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].countryCode)
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            model.data[index].countryFlag = ExTermLayoutUtil.decryptionPlaceModule(model.data[index].countryFlag)
                                        } catch (e: Exception) {
                                        }
                                    }

                                    // The text sent on is built from the model, so it carries only
                                    // what PlaceApiBaseModel holds, not the original response
                                    // string.
                                    try {
                                        itemListener?.getResponse(ExJsonUtil.convertModelToJson(model), "nearByKeywordPlacesList")
                                    } catch (e: Exception) {
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        // As in placeIDSearchResult, a transport error becomes a status-false
                        // model with code "204" delivered through getResponse.
                        override fun getResponseError(error: String?, tag: String?) {
                            val model = PlaceApiBaseModel()
                            model.status = false
                            model.code = "204"
                            model.message = error.toString()
                            itemListener?.getResponse(ExJsonUtil.convertModelToJson(model), "nearByKeywordPlacesList")
                        }
                    }
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Popular places around the given point (the places search screen). Like
     * nearByKeywordPlacesList, the place fields are decrypted before the caller gets the response.
     */
    @JvmStatic
    fun apiPopularPlacesList(
            context: Context?,
            searchType: String?,
            searchRadius: String?,
            searchKeywords: String?,
            sortBy: String?,
            otherLocation: String?,
            pageNo: Int,
            categoryType: String?,
            placeLatitude: String?,
            placeLongitude: String?,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
            jsonBodyObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
            // Unlike nearByPlacesList, the point comes from the arguments and not from ExSession;
            // any nullable argument that is null is left out of the body, since JSONObject.put
            // removes the key for a null value.
            jsonBodyObject.put(ExApiKeys.Latitude, placeLatitude)
            jsonBodyObject.put(ExApiKeys.Longitude, placeLongitude)
            jsonBodyObject.put(ExApiKeys.Search_Keywords, searchKeywords)
            jsonBodyObject.put(ExApiKeys.Search_Type, searchType)
            jsonBodyObject.put(ExApiKeys.Search_Radius, searchRadius)
            jsonBodyObject.put(ExApiKeys.Sort_By, sortBy)
            jsonBodyObject.put(ExApiKeys.Category_Type, categoryType)
            jsonBodyObject.put(ExApiKeys.Other_Location, otherLocation)
            jsonBodyObject.put(ExApiKeys.Page_No, pageNo.toString())

            // This is the only method here that reports failures through the caller's
            // getResponseError, whether they come from building the request, parsing the response
            // or the transport.
            BaseApisRepo().apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.popularPlacesList.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "popularPlacesList",
                    itemListener = object : ResponseListener {
                        override fun getResponse(response: String?, tag: String?) {
                            // A null response produces no callback; the tag is not checked in this
                            // listener.
                            if (response == null) return
                            try {
                                val model = ExJsonUtil.convertJsonToModel(response, PlaceApiBaseModel::class.java) as PlaceApiBaseModel
                                // A null data list is treated as empty, so a response with no
                                // places is still serialised again and passed on.
                                for (place in model.data ?: emptyList()) {
                                    // One try covers all eight fields of a place: a failure leaves
                                    // that field and those after it as received, logs the message
                                    // and moves on to the next place. For example, if placeImage
                                    // throws, placeID and serverPlaceID are already decrypted
                                    // while placeImage through countryFlag stay as received.
                                    try {
                                        place.placeID = ExTermLayoutUtil.decryptionPlaceModule(place.placeID)
                                        place.serverPlaceID = ExTermLayoutUtil.decryptionPlaceModule(place.serverPlaceID)
                                        place.placeImage = ExTermLayoutUtil.decryptionPlaceModule(place.placeImage)
                                        place.placePhotoReference = ExTermLayoutUtil.decryptionPlaceModule(place.placePhotoReference)
                                        place.placePhotoUrlPath = ExTermLayoutUtil.decryptionPlaceModule(place.placePhotoUrlPath)
                                        place.mapUrlPath = ExTermLayoutUtil.decryptionPlaceModule(place.mapUrlPath)
                                        place.countryCode = ExTermLayoutUtil.decryptionPlaceModule(place.countryCode)
                                        place.countryFlag = ExTermLayoutUtil.decryptionPlaceModule(place.countryFlag)
                                    } catch (e: Exception) {
                                        ExLog.ShowELog("popularPlacesList", "" + e.message)
                                    }
                                }
                                // Reached even when some places failed to decrypt, so the caller
                                // may get a mix of decrypted and received values.
                                itemListener?.getResponse(ExJsonUtil.convertModelToJson(model), "popularPlacesList")
                            } catch (e: Exception) {
                                // Parsing or serialising failures go to getResponseError with the
                                // exception message, which may be null.
                                itemListener?.getResponseError(e.message, "popularPlacesList")
                            }
                        }

                        // Transport errors pass on unchanged, except that the tag becomes
                        // "popularPlacesList".
                        override fun getResponseError(error: String?, tag: String?) {
                            itemListener?.getResponseError(error, "popularPlacesList")
                        }
                    }
            )
        } catch (e: Exception) {
            // With a null itemListener, failures here are dropped without notice, since every
            // callback goes through ?.
            itemListener?.getResponseError(e.message, "popularPlacesList")
        }
    }

    /**
     * Sends a user-entered place with its name, address, city, country, type, country code and map
     * coordinates. No session credentials go in this body, and null arguments are left out of it.
     * The response goes straight to the caller's listener; a null itemListener or any other
     * exception ends the call in the empty catch.
     */
    @JvmStatic
    fun addCustomAddress(
            context: Context?,
            placeID: String?,
            placeName: String?,
            placeAddress: String?,
            placeCity: String?,
            placeCountry: String?,
            placeType: String?,
            countryCode: String?,
            mapLat: String?,
            mapLong: String?,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(ExApiKeys.Place_ID, placeID)
            jsonBodyObject.put(ExApiKeys.Place_Name, placeName)
            jsonBodyObject.put(ExApiKeys.Place_Address, placeAddress)
            jsonBodyObject.put(ExApiKeys.Place_City, placeCity)
            jsonBodyObject.put(ExApiKeys.Place_Country, placeCountry)
            jsonBodyObject.put(ExApiKeys.Place_Type, placeType)
            jsonBodyObject.put(ExApiKeys.Country_Code, countryCode)
            jsonBodyObject.put(ExApiKeys.Place_Lat, mapLat)
            jsonBodyObject.put(ExApiKeys.Place_Long, mapLong)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.addCustomAddress.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "addCustomAddress",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Lists the user's places for one category, one page at a time, sending the stored user
     * coordinates under Place_Lat and Place_Long rather than Latitude and Longitude.
     */
    @JvmStatic
    fun userPlaceListByCategory(
            context: Context?, categoryType: String?,
            pageNo: Int, itemListener: ResponseListener?
    ) {

        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(
                    ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(
                    ExApiKeys.User_TokenKey))
            jsonBodyObject.put(
                    ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(
                    ExApiKeys.User_Private_Key))

            jsonBodyObject.put(ExApiKeys.Place_Lat, ExSession.getInstance(context).userLatitude.toString())
            jsonBodyObject.put(ExApiKeys.Place_Long, ExSession.getInstance(context).userLongitude.toString())

            // categoryType is sent under the Search_Type key, not Category_Type.
            jsonBodyObject.put(ExApiKeys.Search_Type, categoryType)
            // pageNo goes in as a JSON number here, while the other methods send it as a string.
            jsonBodyObject.put(ExApiKeys.Page_No, pageNo)


            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.userPlaceListByCategory.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "userPlaceListByCategory",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Lists group places near the given coordinates, with credentials from tokenId and privateKey
     * and the caller's listener passed through unchanged; a null itemListener throws at the !! and
     * the catch drops it, so no request is sent.
     */
    @JvmStatic
    fun userGroupPlaceList(
            context: Context?,
            placeLat: String?,
            placeLong: String?,
            itemListener: ResponseListener?
    ) {
        try {
            val jsonBodyObject = JSONObject()
            jsonBodyObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            jsonBodyObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            jsonBodyObject.put(ExApiKeys.Place_Lat, placeLat)
            jsonBodyObject.put(ExApiKeys.Place_Long, placeLong)

            val baseApisRepo = BaseApisRepo()
            baseApisRepo.apiEncryptedCommon(
                    context,
                    jsonBody = jsonBodyObject,
                    apiMethodType = ExApiUrls.PlaceModuleEAN.userGroupPlaceList.action,
                    apiBaseURL = ExApiUrls.placeApiUrlEncrypted,
                    apiTag = "userGroupPlaceList",
                    itemListener = itemListener!!
            )
        } catch (e: Exception) {
        }
    }
}
