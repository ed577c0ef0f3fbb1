/*
 * Fetches the popular-places list from the place API and exposes each reply as a Flow built with
 * callbackFlow. Both fetch methods send the same eleven request fields, including the session
 * token and private key, through BaseApisRepo.apiEncryptedCommon with the popularPlacesList
 * action. They then turn its ResponseListener callbacks into trySend calls. getPopularPlaces maps
 * the reply onto PlaceApiBaseModel and decrypts fields in place, while getPopularPlacesV1 passes
 * the raw string to parsePlaceApiBaseData, which builds PlaceApiBaseData by hand and decrypts
 * fields as it reads them. The failure paths send a model with status false and code 204 rather
 * than ending the flow with an exception.
 */
package com.lorrenia.popularplaces.viewmodel

import android.content.Context

import com.lorrenia.models_module.data.CategoryData
import com.lorrenia.models_module.data.PlaceApiBaseData
import com.lorrenia.models_module.data.PlaceData
import com.lorrenia.models_module.data.ResponseMsg
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state, so each fetch builds its own parameters and its own BaseApisRepo, and concurrent
 * calls do not share anything here.
 */
class PopularPlacesRepository {

    /**
     * Returns a flow of PlaceApiBaseModel for one page of results. Collectors must check status
     * and code, because errors arrive as ordinary emitted values with status false.
     */
    fun getPopularPlaces(context: Context?, search_Type: String?, search_Radius: String?,
                         search_Keywords: String?, sort_By: String?, otherLocation: String?,
                         pageNo: Int, isLocationOn: Boolean, categoryType: String,
                         placeLatitude: String, placeLongitude: String
    ): Flow<PlaceApiBaseModel> {

        // The request is only made when the flow is collected, and every new collection sends a
        // fresh request.
        return callbackFlow {
            try {
                val parameters = JSONObject()
                // The token and private key are read from the session under the same keys they are
                // sent with, so the request carries whatever the session holds at collection time.
                parameters.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                parameters.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                parameters.put(ExApiKeys.Latitude, placeLatitude)
                parameters.put(ExApiKeys.Longitude, placeLongitude)
                parameters.put(ExApiKeys.Search_Keywords, search_Keywords)
                parameters.put(ExApiKeys.Search_Type, search_Type)
                parameters.put(ExApiKeys.Search_Radius, search_Radius)
                parameters.put(ExApiKeys.Sort_By, sort_By)
                parameters.put(ExApiKeys.Category_Type, categoryType)
                parameters.put(ExApiKeys.Other_Location, otherLocation)
                // The page number travels as text, so pageNo 3 is sent as "3".
                parameters.put(ExApiKeys.Page_No, pageNo.toString())

                val baseApis = BaseApisRepo()
                // isLocationOn and the "popularPlacesList" tag are passed through unchanged next
                // to the action and encrypted URL.
                baseApis.apiEncryptedCommon(context, parameters, ExApiUrls.PlaceModuleEAN.popularPlacesList.action,
                        ExApiUrls.placeApiUrlEncrypted, isLocationOn, "popularPlacesList", object : ResponseListener {
                    override fun getResponse(modal: String?, des: String?) {
                        // A reply is handled only when both strings are present. If either is
                        // null, nothing is sent and the flow keeps waiting.
                        if (modal != null && des != null) {
                            try {
                                // Any failure in the conversion or in the cast skips the
                                // decryption step and goes to the catch below, which sends the
                                // fallback model.
                                val data = ExJsonUtil.convertJsonToModel(modal, PlaceApiBaseModel::class.java) as PlaceApiBaseModel
                                // Decryption failures are caught on their own so that a parsed
                                // reply is still delivered even when one field cannot be
                                // decrypted.
                                try {
                                    // Decrypt the encrypted fields of each place
                                    for (i in data.data.indices) {
                                        (data.data[i] as PlaceResponseModel).placeID =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).placeID)
                                        (data.data[i] as PlaceResponseModel).serverPlaceID =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).serverPlaceID)
                                        (data.data[i] as PlaceResponseModel).placeImage =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).placeImage)
                                        (data.data[i] as PlaceResponseModel).placePhotoReference =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).placePhotoReference)
                                        (data.data[i] as PlaceResponseModel).placePhotoUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).placePhotoUrlPath)
                                        (data.data[i] as PlaceResponseModel).mapUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).mapUrlPath)
                                        (data.data[i] as PlaceResponseModel).countryCode =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).countryCode)
                                        (data.data[i] as PlaceResponseModel).countryFlag =
                                                ExTermLayoutUtil.decryptionPlaceModule((data.data[i] as PlaceResponseModel).countryFlag)
                                    }
                                } catch (e: Exception) {
                                    // The loop stops at the first failure. Items before it keep
                                    // their decrypted fields and later items keep the values as
                                    // received, and this partly decrypted data is still sent.
                                    ExLog.ShowELog("", "123 " + e.message)
                                }

                                // trySend does not suspend, so it can be called from the listener
                                // callback, which runs outside the flow's coroutine. Its result is
                                // not checked.
                                trySend(data)
                            } catch (e: Exception) {
                                ExLog.ShowELog("", "456 " + e.message)
                                // The fallback model carries an empty message, so the UI gets no
                                // text from this path.
                                val apiBaseModel = PlaceApiBaseModel()
                                apiBaseModel.status = false
                                apiBaseModel.code = "204"
                                apiBaseModel.message = ""
                                trySend(apiBaseModel)
                            }
                        }
                    }

                    override fun getResponseError(error: String?, des: String?) {
                        val apiBaseModel = PlaceApiBaseModel()
                        apiBaseModel.status = false
                        apiBaseModel.code = "204"
                        // When error is null, toString() makes the message the text "null".
                        apiBaseModel.message = error.toString()
                        trySend(apiBaseModel)
                    }

                })
            } catch (e: Exception) {
                // Covers exceptions raised while the parameters are built or while
                // apiEncryptedCommon runs inside the producer block. It sends a model with the
                // exception's message.
                e.printStackTrace()
                val apiBaseModel = PlaceApiBaseModel()
                apiBaseModel.status = false
                apiBaseModel.message = e.message
                apiBaseModel.code = "204"
                trySend(apiBaseModel)
            }

            // callbackFlow needs awaitClose, and the block ending without it raises
            // IllegalStateException. The empty lambda keeps the flow open until the collector
            // cancels, with nothing to release.
            awaitClose { }
        }
    }

    /**
     * Makes the same request as getPopularPlaces but emits PlaceApiBaseData, which has an integer
     * code, and delegates parsing and decryption to parsePlaceApiBaseData.
     */
    fun getPopularPlacesV1(
        context: Context?, searchType: String?, searchRadius: String?,
        searchKeywords: String?, sortBy: String?, otherLocation: String?,
        pageNo: Int, isLocationOn: Boolean, categoryType: String,
        placeLatitude: String, placeLongitude: String
    ): Flow<PlaceApiBaseData> {

        return callbackFlow {
            try {
                val parameters = JSONObject()
                parameters.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))
                parameters.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key))
                parameters.put(ExApiKeys.Latitude, placeLatitude)
                parameters.put(ExApiKeys.Longitude, placeLongitude)
                parameters.put(ExApiKeys.Search_Keywords, searchKeywords)
                parameters.put(ExApiKeys.Search_Type, searchType)
                parameters.put(ExApiKeys.Search_Radius, searchRadius)
                parameters.put(ExApiKeys.Sort_By, sortBy)
                parameters.put(ExApiKeys.Category_Type, categoryType)
                parameters.put(ExApiKeys.Other_Location, otherLocation)
                parameters.put(ExApiKeys.Page_No, pageNo.toString())

                val baseApis = BaseApisRepo()
                baseApis.apiEncryptedCommon(context, parameters, ExApiUrls.PlaceModuleEAN.popularPlacesList.action,
                        ExApiUrls.placeApiUrlEncrypted, isLocationOn, "popularPlacesList", object : ResponseListener {
                    override fun getResponse(modal: String?, des: String?) {
                        if (modal != null && des != null) {
                            // Decryption happens inside the parser, so the emitted data already
                            // holds decrypted ids, images and paths.
                            val data = parsePlaceApiBaseData(modal)

                            trySend(data)
                        }
                    }

                    override fun getResponseError(error: String?, des: String?) {
                        // The message is the localized something_went_wrong string, or empty when
                        // context is null. The listener's error text is not used.
                        val apiBaseModel = PlaceApiBaseData(status = false, code = 204, message = context?.getString(R.string.something_went_wrong) ?: "")
                        trySend(apiBaseModel)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                // Uses the same fallback as the error callback, so collectors cannot tell a
                // request that failed to start from a server error.
                val apiBaseModel = PlaceApiBaseData(status = false, code = 204, message = context?.getString(R.string.something_went_wrong) ?: "")
                trySend(apiBaseModel)
            }

            awaitClose { }
        }
    }

    /**
     * Builds PlaceApiBaseData field by field from the reply string. The JSONObject constructor
     * throws JSONException when the text is not a JSON object.
     */
    @Throws(JSONException::class)
    fun parsePlaceApiBaseData(response: String): PlaceApiBaseData {
        val root = JSONObject(response)

        // Missing keys fall back to defaults here: status false, code 0, itemsPerPage 0, an empty
        // message, and "0" for pageNo and searchRadius.
        val status = root.optBoolean("status", false)
        // optInt also falls back to 0 when the value cannot be read as a number.
        val code = root.optInt("code", 0)
        val itemsPerPage = root.optInt("Items_Per_Page", 0)
        // Page number and radius are kept as strings, unlike code and itemsPerPage.
        val pageNo = root.optString("Page_No", "0")
        val searchRadius = root.optString("Search_Radius", "0")
        val message = root.optString("message", "")
        val responseMsgObj = root.optJSONObject("response_msg")
        // responseMsg stays null when the reply has no response_msg object. Each of its fields is
        // null when its key is absent.
        val responseMsg = if (responseMsgObj != null) {
            ResponseMsg(
                heading = responseMsgObj.optString("heading", null),
                text = responseMsgObj.optString("text", null),
                btnText = responseMsgObj.optString("btn_text", null)
            )
        } else null
        val locationMsg = root.optString("Location_Msg", null)
        val cityCountry = root.optString("City_Country", null)
        val categoryArray = root.optJSONArray("category_data")
        val categoryList = mutableListOf<CategoryData>()
        if (categoryArray != null) {
            for (i in 0 until categoryArray.length()) {
                // Entries that are not JSON objects are skipped, so a category's position in
                // categoryList can be lower than its index in the array.
                val obj = categoryArray.optJSONObject(i) ?: continue
                categoryList.add(
                    CategoryData(
                        text = obj.optString("Text", null),
                        image = obj.optString("Image", null),
                        imagePath = obj.optString("Image_Path", null),
                        categoryType = obj.optString("Category_Type", null),
                        colorCode = obj.optString("Color_Code", null)
                    )
                )
            }
        }
        val dataArray = root.optJSONArray("data")
        val dataList = mutableListOf<PlaceData>()
        if (dataArray != null) {
            for (i in 0 until dataArray.length()) {
                // Non-object entries are skipped here as well, so dataList can be shorter than the
                // data array.
                val obj = dataArray.optJSONObject(i) ?: continue
                // Eight fields go through decryptionPlaceModule. place_photo_url and map_url are
                // kept as received, and only their path variants are decrypted. The two Google
                // values default to 0.0 when missing.
                dataList.add(
                    PlaceData(
                        explurgeText = obj.optString("Explurge_Text", null),
                        serverPlaceId = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("Server_Place_ID", null)),
                        placeId = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("Place_ID", null)),
                        countryCode = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("Country_Code", null)),
                        placeName = obj.optString("Place_Name", null),
                        placeAddress = obj.optString("Place_Address", null),
                        placeCity = obj.optString("Place_City", null),
                        placeType = obj.optString("Place_Type", null),
                        placeCountry = obj.optString("Place_Country", null),
                        placeImage = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("Place_Image", null)),
                        placeLat = obj.optString("Place_Lat", null),
                        placeLong = obj.optString("Place_Long", null),
                        totalExplurgeins = obj.optString("Total_Explurgeins", null),
                        placePhotoReference = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("place_photo_reference", null)),
                        placePhotoUrl = obj.optString("place_photo_url", null),
                        mapUrl = obj.optString("map_url", null),
                        photoHtmlAttributions = obj.optString("photo_html_attributions", null),
                        distance = obj.optString("Distance", null),
                        placeIdentity = obj.optString("Place_Identity", null),
                        mapUpdateStatus = obj.optString("Map_Update_Status", null),
                        mapUrlPath = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("map_url_path", null)),
                        placePhotoUrlPath = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("place_photo_url_path", null)),
                        placeRating = obj.optString("Place_Rating", null),
                        flag = ExTermLayoutUtil.decryptionPlaceModule(obj.optString("Flag", null)),
                        googleUserRatingCount = obj.optDouble("Google_userRatingCount", 0.0),
                        googlePlaceRating = obj.optDouble("Google_PlaceRating", 0.0)
                    )
                )
            }
        }

        // categoryData and data are never null: if the arrays are absent they are empty lists.
        return PlaceApiBaseData(
            status = status,
            code = code,
            itemsPerPage = itemsPerPage,
            pageNo = pageNo,
            searchRadius = searchRadius,
            responseMsg = responseMsg,
            locationMsg = locationMsg,
            cityCountry = cityCountry,
            categoryData = categoryList,
            data = dataList,
            message = message
        )
    }
}
