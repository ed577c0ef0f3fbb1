/*
 * Builds JSON request bodies for place calls (details, media, a user's review, a rating) and hands
 * each one to the shared PlaceModuleApisRepo with an action name from ExApiUrls.PlaceModuleEAN and
 * a fixed tag string. Every body starts with the session's tokenId and privateKey, read through
 * ExSession.getInstance, followed by the place ID and the fields for that call. The methods return
 * nothing, so results reach the caller only through the ResponseListener. Any exception thrown
 * while building or dispatching a request is caught and dropped, and the listener then gets no
 * callback.
 */
package com.lorrenia.networking.apis

import android.app.Activity
import android.content.Context

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession

import org.json.JSONObject

class PlaceDetailsApiService {

    //--------------------------- Place Module Explurge Place Details API ---------------------------------------//
    fun explurgePlaceDetailsApi(
        context: Context,
        placesId: String?,
        analyticsInfo: String?,
        requestType: String?,
        placeInfo: String?, /*placeInfo JsonString*/
        responseListener: ResponseListener
    ) {
        try {
            val requestBody = JSONObject()
            requestBody.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            requestBody.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            // org.json removes a key when it is put with a null value, so a null placesId leaves
            // Place_ID out of the body instead of sending null.
            requestBody.put(ExApiKeys.Place_ID, placesId)
            requestBody.put(ExApiKeys.Analytics_Info, analyticsInfo)

            // String?.equals is null-safe. A null requestType, or any value other than exactly "1"
            // (such as "2" or " 1"), takes the else branch. That branch sends "0" with an empty
            // Place_Info object.
            if (requestType.equals("1")) {
                // placeInfo must be a JSON object string. A malformed one throws JSONException,
                // and the outer catch absorbs it, so nothing is sent. A null placeInfo makes the
                // put below drop the Place_Info key.
                val placeInfoJson =
                    if (placeInfo != null) JSONObject(placeInfo) else null
                // requestType is known to be "1" here, so it is sent unchanged.
                requestBody.put(ExApiKeys.Request_Type, requestType)
                requestBody.put("Place_Info", placeInfoJson)
            } else {
                requestBody.put(ExApiKeys.Request_Type, "0")
                requestBody.put("Place_Info", JSONObject())
            }

            PlaceModuleApisRepo.getInstance().apiPlaceModule(
                context, requestBody,
                ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.action,
                "explurgePlaceDetails", responseListener
            )
        } catch (e: Exception) {
        }
    }
    //---------------------- End -------------------------- Place Module Explurge Place Details API ---------------------------------------//


    //--------------------------- Place Media Api ---------------------------------------//
    fun placeMediaApi(
        context: Activity,
        placesId: String?,
        pageNo: Int,
        requestType: String?,
        placeInfo: String?, /*placeInfo this is json string*/
        responseListener: ResponseListener
    ) {
        try {

            val requestBody = JSONObject()
            requestBody.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            requestBody.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            // The page number is sent as a string, so pageNo 3 goes out as "3".
            requestBody.put(ExApiKeys.Page_No, pageNo.toString())
            requestBody.put(ExApiKeys.Place_ID, placesId)

            // This follows the same rule as the details call: only exactly "1" sends placeInfo,
            // and anything else, null included, sends "0" with an empty object.
            if (requestType.equals("1")) {
                val placeInfoJson =
                    if (placeInfo != null) JSONObject(placeInfo) else null
                requestBody.put(ExApiKeys.Request_Type, requestType)
                requestBody.put("Place_Info", placeInfoJson)
            } else {
                requestBody.put(ExApiKeys.Request_Type, "0")
                requestBody.put("Place_Info", JSONObject())
            }

            PlaceModuleApisRepo.getInstance().apiPlaceModule(
                context, requestBody,
                ExApiUrls.PlaceModuleEAN.placeMedia.action,
                "placeMedia", responseListener
            )
        } catch (e: Exception) {
        }
    }
    //---------------------- End -------------------------- Place Media Api ---------------------------------------//


    //--------------------------- Place Review By User Api ---------------------------------------//
    fun placeReviewByUserApi(
        activity: Activity?,
        placesId: String?,
        userSuggestion: String?,
        categoryType: Int,
        listener: ResponseListener?
    ) {
        // The method returns before building anything when ExpApiClient.getMainAppApiService() is
        // null or throws, and the listener is never called in that case. The other methods in this
        // class do not make this check.
        try{
            if (ExpApiClient.getMainAppApiService() == null) return
        }catch (e: Exception){
            e.printStackTrace()
            return
        }

        try {
            val requestBody = JSONObject()
            requestBody.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).tokenId)
            requestBody.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).privateKey)
            requestBody.put(ExApiKeys.Place_ID, placesId)
            requestBody.put("User_Suggestion", userSuggestion)
            // Suggest_Type is always sent as the fixed string "5" for this call.
            requestBody.put("Suggest_Type", "5")

            // categoryType is sent as its decimal string, so 2 goes out as "2".
            requestBody.put("Category_Type", "$categoryType")

            // listener!! throws when listener is null, before the repo is reached. The catch below
            // absorbs the exception, so a null listener means no request goes out.
            PlaceModuleApisRepo.getInstance().apiPlaceModule(
                activity, requestBody,
                ExApiUrls.PlaceModuleEAN.placeReviewByUser.action,
                "placeReviewByUser", listener!!
            )
        } catch (e: Exception) {
        }
    }
    //---------------------- End -------------------------- Place Review By User Api ---------------------------------------//


    /*----------Place Rating By Lorrenia----------------------*/
    fun placeRatingByLorreniaApi(
        context: Context?,
        placesId: String?,
        rating: Int?,
        listener: ResponseListener?
    ) {
        try {

            val requestBody = JSONObject()
            requestBody.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).tokenId)
            requestBody.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).privateKey)
            requestBody.put(ExApiKeys.Place_ID, placesId)
            // The template turns rating into text, so 4 is sent as "4" and a null rating as the
            // literal text "null".
            requestBody.put("Rating", "$rating")

            // A null listener stops the call here as well, inside the try, so nothing is sent.
            PlaceModuleApisRepo.getInstance().apiPlaceModule(
                context, requestBody,
                ExApiUrls.PlaceModuleEAN.placeRatingByLorrenia.action,
                "placeRatingByLorrenia", listener!!
            )
        } catch (e: Exception) {
        }
    }
    /*-----------End------Place Rating By Lorrenia--------------*/


    /*------------Start Companion Object---------------*/
    companion object {
        /**
         * The instance is created eagerly with the companion. The class holds no fields, so one
         * shared instance serves every caller.
         */
        private val instance = PlaceDetailsApiService()

        fun getInstance(): PlaceDetailsApiService {
            return instance
        }
    }
    /*------------End Companion Object---------------*/

}
