/*
 * Calls the place-details APIs and turns their callback answers into flows: place details with
 * several fields decrypted, a page of place media mapped into media entries and story feeds, and
 * an encrypted Ask Nivu request. Each API method wraps one listener-based call in a callbackFlow
 * and sends one value per response or error through trySend. Each flow is left open with an empty
 * awaitClose, so collectors end it by cancelling or by taking the first value. The top-level
 * helpers build temporary message ids for the Nivu request, and createPlaceInfoJson builds a JSON
 * summary of a place.
 */
package com.lorrenia.placedetailsmod

import android.content.Context
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import java.util.Random
import android.app.Activity
import android.text.TextUtils
import com.lorrenia.mediastorymod.utils.MStoryUtils
import com.lorrenia.models_module.placedetails.FaceInfo
import com.lorrenia.models_module.placedetails.PlaceDetailsBaseResponse
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.models_module.placedetails.PlaceMediaApiBaseData
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.apis.PlaceDetailsApiService
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExDateTimeUtils
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.utils_module.optFloatSafe
import com.lorrenia.utils_module.optIntSafe
import com.lorrenia.utils_module.optStringSafe
import com.lorrenia.wallmod.api.ExWallApiParser
import com.lorrenia.wallmod.models.FeedModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Prefix shared by all ids from makeTempMsgId.
 */
private var NIVU_TEMP_MSG_ID_FORMAT: String = "Temp_Msg_Id_"

/**
 * Joins the prefix, the session's User_ID, the current time in milliseconds and a random number
 * with underscores. For example, user "42", time 1000 and random 7 give "Temp_Msg_Id_42_1000_7".
 * Two calls in the same millisecond differ only in the random part.
 */
fun makeTempMsgId(context: Context): String =
    NIVU_TEMP_MSG_ID_FORMAT +
        ExSession.getInstance(context).getString(ExApiKeys.User_ID) +
        "_" +
        System.currentTimeMillis() +
        "_" +
        getRandomNumber()

/**
 * nextInt(100000000) returns 0..99999999, so the result is in 1..100000000. A new Random is
 * created on each call.
 */
fun getRandomNumber(): Int = Random().nextInt(100000000) + 1

/**
 * Has no fields; each call builds its own listener and result objects.
 */
class PlaceDetailsRepository {


    /**
     * Requests place details and emits one PlaceDetailsBaseResponse per callback. The service
     * receives analyticsInfo before requestType, which is not the order of this method's
     * parameters.
     */
    fun apiExplurgePlaceDetailsResult(
        mContext: Context,
        placeId: String?,
        requestType: String?,
        placeInfo: String?,
        analyticsInfo: String?,
    ): Flow<PlaceDetailsBaseResponse> = callbackFlow {
        PlaceDetailsApiService.getInstance().explurgePlaceDetailsApi(
            mContext, placeId, analyticsInfo, requestType, placeInfo, object : ResponseListener {
                override fun getResponse(response: String?, tag: String?) {
                    // A null or empty body sends nothing, so the collector keeps waiting until it
                    // cancels.
                    if (!response.isNullOrEmpty()) {
                        // Parsing takes two passes. Status, code and message are read first, and
                        // the whole body is converted to the model only when the code is not
                        // error204. Any exception in either pass becomes an error204 response that
                        // carries the exception's message.
                        val placesApiModel = runCatching {
                            val jsonObject = JSONObject(response)
                            PlaceDetailsBaseResponse().apply {
                                status = jsonObject.optBoolean(ExApiKeys.Key_status)
                                code = jsonObject.optInt(ExApiKeys.code)
                                message = jsonObject.optString(ExApiKeys.Message)
                            }.let {
                                if (it.code != ExApiUrls.APIResCode.error204.action) {
                                    (ExJsonUtil.convertJsonToModel(response, PlaceDetailsBaseResponse::class.java) as PlaceDetailsBaseResponse).apply {
                                        // These seven string fields arrive encrypted and are
                                        // replaced by their decrypted values; a null field stays
                                        // null through decrypt.
                                        data.apply {
                                            conversationID = decrypt(conversationID)
                                            serverPlaceID = decrypt(serverPlaceID)
                                            placeID = decrypt(placeID)
                                            countryCode = decrypt(countryCode)
                                            placePhotoUrlPath = decrypt(placePhotoUrlPath)
                                            placeImage = decrypt(placeImage)
                                            mapUrlPath = decrypt(mapUrlPath)
                                        }
                                    }
                                } else {
                                    // For error204 the body is not converted, so only status, code
                                    // and message are set.
                                    it
                                }
                            }
                        }.getOrElse { throwable ->
                            PlaceDetailsBaseResponse().apply {
                                status = false
                                code = ExApiUrls.APIResCode.error204.action
                                message = throwable.localizedMessage
                            }
                        }
                        trySend(placesApiModel).isSuccess
                    }
                }
                // A transport error is reported with status false and code error204, the same code
                // as an empty result, and carries the listener's message.
                override fun getResponseError(message: String?, tag: String?) {
                    val apiResponseModel = PlaceDetailsBaseResponse()
                    apiResponseModel.status = false
                    apiResponseModel.code = ExApiUrls.APIResCode.error204.action
                    apiResponseModel.message = message
                    trySend(apiResponseModel).isSuccess
                }
            })
        // Keeps the flow open after sending. Nothing here closes the channel, so the flow
        // completes only when the collector cancels.
        awaitClose {}
    }

    /**
     * Passes null through unchanged and sends every other value to decryptionPlaceModule.
     */
    private fun decrypt(data:String?):String?{
        return if(data!=null)ExTermLayoutUtil.decryptionPlaceModule(data) else null
    }

    /**
     * Loads one page of media for a place, and each post feeds two outputs. Its first parsed feed
     * is appended to MStoryUtils.placeMediaStoriesList, and its first media item becomes a
     * PlaceMediaResponse in the emitted page. Nothing here clears that stories list, so repeated
     * pages keep adding to it.
     */
    suspend fun apiExplurgePlaceMediaResult(activity: Activity, placeId: String?,requestType:String? = "",placeInfo:String? = "",pageNo:Int =1): Flow<PlaceMediaApiBaseData> {
        var apiResponseModel: PlaceMediaApiBaseData
        // Created once per call; the success result and both error results hand out this same
        // list.
        val placeMediaList = ArrayList<PlaceMediaResponse?>()
        // Default result sent by the finally block below when the body has no posts, or when
        // parsing fails before the model is rebuilt.
        apiResponseModel = PlaceMediaApiBaseData()

        return callbackFlow {
            try {
                PlaceDetailsApiService.getInstance().placeMediaApi(activity, placeId,pageNo,requestType,placeInfo, object : ResponseListener {
                    override fun getResponse(response: String?, tag: String?) {
                        // A null body or null tag sends nothing and leaves the collector waiting.
                        if (response != null && tag != null) {
                            try {
                                val jObject = JSONObject(response)
                                // "data" is read as a string and parsed again, so both an array
                                // value and a string holding an array work. A missing "data" gives
                                // "", which throws here, and the default model is then sent.
                                val postsReplyArray = JSONArray(jObject.optString("data"))
                                ExLog.ShowELog("placeMedia", "postsArray size " + postsReplyArray.length() + " pageNo "+pageNo)
                                // An empty page skips the rebuild, so the default
                                // PlaceMediaApiBaseData() is sent instead of one with status, code
                                // and page_count.
                                if(postsReplyArray.length()>0) {
                                    val feedModel = FeedModel()
                                    feedModel.feeds = ArrayList()

                                    // Each post is handled in two independent try blocks. A
                                    // failure in story parsing does not stop the media entry, and
                                    // a failure in either block only skips that part for that
                                    // post.
                                    for (j in 0 until   postsReplyArray.length()) {
                                        try {
                                            val postsDataObj = postsReplyArray.getJSONObject(j)
                                            // The wall parser takes a whole response, so the
                                            // single post is wrapped as {"data":[post]} and passed
                                            // as a string.
                                            val postDataArray = JSONArray()
                                            postDataArray.put(postsDataObj)

                                            val dataObj = JSONObject()
                                            dataObj.put("data", postDataArray)

                                            // Parse the single post and add its first feed to the place media stories
                                            val feedModelNew = FeedModel()
                                            feedModelNew.feeds = ArrayList()

                                            ExWallApiParser.parsLorreniaResponse(
                                                activity,
                                                ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey),
                                                ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key),
                                                "" + dataObj,
                                                feedModelNew,
                                                1
                                            )

                                            // Only the first feed from the parse is kept; a post
                                            // that yields none adds no story.
                                            if (feedModelNew.feeds.size > 0) {
                                                MStoryUtils.placeMediaStoriesList.add(feedModelNew.feeds[0])
                                            }
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            val mediaPaths = postsReplyArray.getJSONObject(j).optString("Media_FilePath")

                                            // Media_FilePath holds a JSON array as a string. Only
                                            // its first element is used, and an empty array adds
                                            // no entry for this post.
                                            val mediaArray = JSONArray(mediaPaths)
                                            if (mediaArray.length() > 0) {
                                                val mediaObj = mediaArray.optJSONObject(0)
                                                val placeMediaResponse = PlaceMediaResponse()

                                                placeMediaResponse.mediaType = mediaObj.optString(ExApiKeys.Media_Type)
                                                // A Media_Type of "2" takes the picture URL from
                                                // GCS_Video_Placeholder. Every other value,
                                                // including a missing one read as "", uses
                                                // Wall_Media_Path.
                                                if (mediaObj.optString(ExApiKeys.Media_Type) == "2") {
                                                    placeMediaResponse.placePhotoUrl = mediaObj.optStringSafe(ExApiKeys.GCS_Video_Placeholder)
                                                } else {
                                                    placeMediaResponse.placePhotoUrl = mediaObj.optStringSafe(ExApiKeys.Wall_Media_Path)
                                                }

                                                try{
                                                    placeMediaResponse.postId = postsReplyArray.getJSONObject(j).optString(ExApiKeys.Post_ID)
                                                }catch (e:Exception){}

                                                // An empty or missing Media_BG_Color falls back to
                                                // "#FFFFFF".
                                                if(android.text.TextUtils.isEmpty(mediaObj.optString("Media_BG_Color"))){
                                                    placeMediaResponse.mediaBGColor = "#FFFFFF"
                                                }else{
                                                    placeMediaResponse.mediaBGColor = mediaObj.optStringSafe("Media_BG_Color")
                                                }

                                                val faceInfoObj = mediaObj.optJSONObject("Face_Info")

                                                // A FaceInfo is built only when optFloatSafe gives
                                                // non-null values for both centerX and centerY. A
                                                // missing facesCount reads as 0 through optLong.
                                                val faceInfo = faceInfoObj?.let {
                                                    val centerX = it.optFloatSafe("centerX")
                                                    val centerY = it.optFloatSafe("centerY")
                                                    val facesCount = it.optLong("facesCount")
                                                    if (centerX != null && centerY != null) {
                                                        FaceInfo(centerX, centerY, facesCount)
                                                    } else {
                                                        null
                                                    }
                                                }

                                                placeMediaResponse.faceInfo = faceInfo

                                                // mediaWidth → Float
                                                placeMediaResponse.mediaWidth = mediaObj.optFloatSafe("Media_Width")

                                                // mediaHeight → Float
                                                placeMediaResponse.mediaHeight = mediaObj.optFloatSafe("Media_Height")

                                                // mediaDuration → formatted MM:SS
                                                val rawDuration = mediaObj.optStringSafe("Media_Duration")
                                                // The raw value is treated as milliseconds by
                                                // formatDuration, so "125000" becomes "02:05".
                                                placeMediaResponse.mediaDuration = formatDuration(rawDuration)

                                                placeMediaList.add(placeMediaResponse)
                                            }

                                        }catch (e:Exception){
                                        }
                                    }

                                    // Status, code and page_count are read only after all posts
                                    // are processed; a missing code or page_count becomes 0.
                                    val success = jObject.optBoolean("status")
                                    val code = jObject.optIntSafe("code") ?: 0
                                    val pageCount = jObject.optIntSafe("page_count") ?: 0
                                    apiResponseModel = PlaceMediaApiBaseData(
                                        status = success,
                                        code = code,
                                        page_count = pageCount,
                                        plcMedia = placeMediaList
                                    )

                                }
                            } catch (e: Exception) {
                            }finally {
                                // Runs on every path once body and tag are non-null, sending
                                // either the rebuilt result or the default model.
                                trySend(apiResponseModel)
                            }
                        }
                    }

                    // Errors send status false with the errorException code and page_count 0,
                    // along with the list created for this call.
                    override fun getResponseError(error: String?, tag: String?) {
                        trySend(
                            PlaceMediaApiBaseData(
                                status = false,
                                code = ExApiUrls.APIResCode.errorException.action,
                                page_count = 0,
                                plcMedia = placeMediaList
                            )
                        )
                    }
                })
            } catch (e: Exception) {
                // Covers an exception thrown while starting the request itself, reported the same
                // way as a listener error.
                trySend(
                    PlaceMediaApiBaseData(
                        status = false,
                        code = ExApiUrls.APIResCode.errorException.action,
                        page_count = 0,
                        plcMedia = placeMediaList
                    )
                )
            }

            // The flow stays open after sending and ends only when the collector cancels.
            awaitClose { }
        }
    }

    /**
     * Turns milliseconds into minutes and seconds and drops partial seconds, so "125999" gives 125
     * s, which is "02:05". Null, blank or non-numeric input gives "00:00". Minutes are not capped,
     * so "3600000" gives "60:00".
     */
    fun formatDuration(rawDuration: String?): String {
        if (rawDuration.isNullOrBlank()) return "00:00"
        val durationMillis = rawDuration.trim().toLongOrNull() ?: return "00:00"
        val totalSeconds = durationMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }




    // Sends the place to Ask Nivu as an encrypted request
    suspend fun apiAskNivu(
        mContext: Activity,
        placeDetailsResponse: PlaceDetailsResponse,
        placeDetails: JsonObject = JsonObject(),
        requestType: String? = "1",
    ): Flow<ApiResponseModel> {
        // Created once per call; whichever callback runs fills this instance in place and then
        // sends it.
        val apiResponseModel = ApiResponseModel()
        return callbackFlow {
            val userProfileObj = JsonObject()
            try {
                // The query is the place name and address joined by a comma, so name "A" and
                // address "B" give "A,B".
                val explurgePlace =
                    "${placeDetailsResponse.placeName},${placeDetailsResponse.placeAddress}"
                // Because conversationID is always empty here, the Temp_Conv_ID branch below is
                // always taken. It adds "Temp_Conv_ID_" plus the current milliseconds.
                val conversationID = ""

                val eUserObj = JsonObject()
                eUserObj.addProperty("AN", ExApiUrls.NivuEAN.askNivu.action)
                eUserObj.addProperty("query", explurgePlace)
                eUserObj.addProperty("Title", placeDetailsResponse.placeName)
                eUserObj.addProperty("Conversation_ID", conversationID)
                eUserObj.addProperty("MessageID",makeTempMsgId(mContext))
                eUserObj.addProperty("Request_Type", requestType)

                if(TextUtils.isEmpty(conversationID)){
                    eUserObj.addProperty("Temp_Conv_ID","Temp_Conv_ID_"+System.currentTimeMillis())
                }

                // The session id, token, private key and name go into the plain object, and the
                // whole object is encrypted later.
                eUserObj.addProperty(ExApiKeys.User_ID,ExSession.getInstance(mContext).userId)
                eUserObj.addProperty(ExApiKeys.User_TokenKey,ExSession.getInstance(mContext).tokenId)
                eUserObj.addProperty(ExApiKeys.User_Private_Key,ExSession.getInstance(mContext).privateKey)
                eUserObj.addProperty(ExApiKeys.User_FirstName,ExSession.getInstance(mContext).name)
                eUserObj.add(
                    ExApiKeys.Device_Info,
                    ExCommonMethods.getDeviceInfoForAPIMedia(mContext))
                eUserObj.add("Place_Info", placeDetails)

                // Profile_Info is added as an empty object. Any exception in this block is
                // ignored, so the request is still built and sent.
                try {
                    eUserObj.add( ExApiKeys.Profile_Info, userProfileObj)
                    ExDateTimeUtils.logTimeDetails()
                    ExDateTimeUtils.getDeviceTimeInfo(mContext)
                } catch (e: Exception) {
                }
                // Session credentials are left out of the logged request
                val logObj = eUserObj.deepCopy()
                // deepCopy keeps these removals out of eUserObj, which still carries both keys
                // when it is encrypted.
                logObj.remove(ExApiKeys.User_TokenKey)
                logObj.remove(ExApiKeys.User_Private_Key)
                ExLog.ShowELog(PlaceDetailsRepository::class.java.simpleName,"nivu obj $logObj")

                val obj = JSONObject()
                // The whole payload is encrypted into a single "rd" field, then parsed again into
                // a Gson JsonObject for the POST call.
                obj.put("rd", ExTermLayoutUtil.encryptionNivuMod(eUserObj.toString()))
                ExLog.ShowELog(PlaceDetailsRepository::class.java.simpleName,"encryptApiCall encryptionNivuMod obj $obj")
                ExpApiClient.enqueueCallback(
                    ExpApiClient.getExpAPiService().getApiPOSTResult(
                        0,
                        "",
                        ExApiUrls.NivuEAN.nivuApiUrlEncrypted.action,
                        JsonParser.parseString(obj.toString()) as JsonObject
                    ),
                    "askNivu",
                    object : ResponseListener {
                        override fun getResponse(response: String?, tag: String?) {
                            try {
                                val jObject = JSONObject(response)
                                // getBoolean throws when "access_token" is missing or not a
                                // boolean; that exception is caught below and sent as an
                                // internal error.
                                val accessToken = jObject.getBoolean("access_token")
                                apiResponseModel.apiResStatus = jObject.optBoolean("status")

                                // When access_token is false, the code is forced to error204 and
                                // the server message becomes the error. Otherwise the server's own
                                // code is used.
                                if (!accessToken) {
                                    apiResponseModel.apiResCode =
                                        ExApiUrls.APIResCode.error204.action.toInt()
                                    apiResponseModel.apiResponseError = jObject.optString("message")
                                } else {
                                    apiResponseModel.apiResCode = jObject.optInt("code")
                                }
                                apiResponseModel.apiTag = tag.toString()
                                apiResponseModel.apiResponse = response.toString()
                                apiResponseModel.apiMassage = jObject.optString("message")
                                trySend(apiResponseModel)
                            } catch (e: Exception) {
                                // Parse failures, including a missing access_token, report
                                // internalError with the exception's message.
                                apiResponseModel.apiResStatus = false
                                apiResponseModel.apiTag = tag.toString()
                                apiResponseModel.apiResCode =
                                    ExApiUrls.APIResCode.internalError.action.toInt()
                                apiResponseModel.apiResponseError = e.localizedMessage.toString()
                                trySend(apiResponseModel)
                            }
                        }

                        // Transport errors also report internalError with the error text. A null
                        // error or tag becomes the string "null" through toString.
                        override fun getResponseError(error: String?, tag: String?) {
                            apiResponseModel.apiResStatus = false
                            apiResponseModel.apiTag = tag.toString()
                            apiResponseModel.apiResCode =
                                ExApiUrls.APIResCode.internalError.action.toInt()
                            apiResponseModel.apiResponseError = error.toString()
                            trySend(apiResponseModel)
                        }
                    })
            } catch (e: Exception) {
            }

            // If building the request threw, nothing was sent, and the flow still waits here until
            // the collector cancels.
            awaitClose { }
        }
    }

    /**
     * Builds a place JSON summary from the response fields. Bucket_Status is "1" only when
     * isBucketListPlace is true, and "0" when it is false or null.
     */
    fun createPlaceInfoJson(
        placeDetailsResponse: PlaceDetailsResponse,
        isBucketListPlace: Boolean? = false,
        placeDetails:String?=""
    ): JsonObject {

        // ✅ Create JSON Object
        val placeInfoJson = JsonObject().apply {
            addProperty("Place_ID", placeDetailsResponse.placeID)
            addProperty("Place_Name", placeDetailsResponse.placeName)
            addProperty("Place_Address", placeDetailsResponse.placeAddress)

            addProperty("Lat", placeDetailsResponse.placeLat)
            addProperty("Long", placeDetailsResponse.placeLong)

            addProperty("Place_Type", placeDetailsResponse.placeType)
            addProperty("Place_Rating", placeDetailsResponse.placeRating)
            addProperty("RatedBy", placeDetailsResponse.ratedBy)
            addProperty("Rate_By_Lorrenia", placeDetailsResponse.rateByLorrenia)
            addProperty("Total_Explurgeins", placeDetailsResponse.totalExplurgeins)

            addProperty("Bucket_Status", if (isBucketListPlace == true) "1" else "0")
            // Gson's addProperty writes a null placeDetails as JSON null; the default value is an
            // empty string.
            addProperty("Place_Details",placeDetails)
        }
        return placeInfoJson
    }




}
