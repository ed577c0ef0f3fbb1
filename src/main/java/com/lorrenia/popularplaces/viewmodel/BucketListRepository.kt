/*
 * Wraps three place-list requests in Kotlin callbackFlows that emit PlaceApiBaseModel objects.
 * Each method starts a request with a ResponseListener. On success the listener parses the JSON
 * reply, decrypts several string fields of every row in place with
 * ExTermLayoutUtil.decryptionPlaceModule, and sends the model. On failure it sends a fresh error
 * model with status false and code "204". The bucket-list call also stores two tab headings
 * through BucketListUtils and sends right after decrypting. The nearby and keyword calls hand
 * per-row bucket-status work to the app executor and send only when an AtomicInteger count of
 * unfinished work reaches zero.
 */
package com.lorrenia.popularplaces.viewmodel

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.lorrenia.bucketlist.BucketListUtils
import com.lorrenia.models_module.place.PlaceApiBaseModel
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.apis.services.PlacesApisServices
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExBitmapUtils
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.utils_module.ExThreadsUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no fields, so each call builds its own request body, listener and counter, and calls share
 * nothing through the instance.
 */
class BucketListRepository {

    /**
     * Builds the request body from the session token and private key plus the search arguments,
     * and passes it to BaseApisRepo.apiEncryptedCommon with the bucket-list action and the
     * encrypted place URL. Each listener callback becomes at most one emission. Defaults give page
     * 1, category "1", coordinates "0.0" and no city keyword, so a caller passing only the search
     * fields asks for the first page.
     */
    fun getBucketList(
        activityReference: Context?, searchType: String?, searchRadius: String?,
        searchKeywords: String?, pageNo: Int = 1,
        categoryType: String = "1", placeLatitude: String = "0.0",
        placeLongitude: String = "0.0", citySearchKeywords: String = "", requestTag: String = "bucketList"
    ): Flow<PlaceApiBaseModel> = callbackFlow {
        // The outer try exists only for its finally, which reaches awaitClose whether or not setup
        // threw; a callbackFlow block that returns without awaitClose fails its collector with an
        // IllegalStateException.
        try {
            // Catches failures while building the body or starting the request, such as from the
            // session or JSON calls, and turns them into an error emission instead of failing the
            // flow.
            try {
                val jsonObject = JSONObject()
                // Both credentials are read from the session for the given context on every call,
                // so a changed token is picked up the next time the flow is collected.
                jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activityReference).getString(ExApiKeys.User_TokenKey))
                jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activityReference).getString(ExApiKeys.User_Private_Key))
                jsonObject.put(ExApiKeys.Current_Lat, placeLatitude)
                jsonObject.put(ExApiKeys.Current_Long, placeLongitude)
                // With org.json, put with a null value removes the key rather than storing JSON
                // null, so a null searchKeywords, searchType or searchRadius leaves that field out
                // of the body.
                jsonObject.put(ExApiKeys.Search_Keywords, searchKeywords)
                jsonObject.put(ExApiKeys.Search_Type, searchType)
                jsonObject.put(ExApiKeys.Search_Radius, searchRadius)
                jsonObject.put(ExApiKeys.Category_Type, categoryType)
                // The page number goes into the body as text; the default 1 is sent as "1".
                jsonObject.put(ExApiKeys.Page_No, pageNo.toString())
                jsonObject.put(ExApiKeys.City_Search_Keywords, citySearchKeywords)

                // A new BaseApisRepo is created for each call; the class keeps none between
                // requests.
                val baseApisRepo = BaseApisRepo()
                // Results reach the flow only through the listener below, and each of its
                // callbacks sends at most one model.
                baseApisRepo.apiEncryptedCommon(activityReference, jsonObject,
                    ExApiUrls.PlaceModuleEAN.bucketList.action, ExApiUrls.placeApiUrlEncrypted,
                    requestTag, object : ResponseListener {
                        // A null response or request code is dropped: that callback sends nothing,
                        // and the collector keeps waiting on the open flow.
                        override fun getResponse(response: String?, requestCode: String?) {
                            if (response != null && requestCode != null) {

                                /*******************
                                 * get main bucket list tab title
                                 ***********************************************/
                                try {
                                    // The headings are read from the raw response before model
                                    // parsing, so they are stored even when the conversion below
                                    // fails.
                                    val tabHeading = JSONObject(response)
                                    // getJSONArray throws when "Tab_Heading" is missing, and
                                    // getJSONObject(1) throws when the array has fewer than two
                                    // entries. In either case the empty catch skips setTabHeading,
                                    // so any headings stored earlier stay as they were.
                                    val headingArray = tabHeading.getJSONArray("Tab_Heading")

                                    // optString yields an empty string for an entry that lacks a
                                    // "Heading" key, rather than throwing.
                                    val heading1 = headingArray.getJSONObject(0).optString("Heading")
                                    val heading2 = headingArray.getJSONObject(1).optString("Heading")

                                    // The headings are passed in array order: the first entry,
                                    // then the second.
                                    BucketListUtils.setTabHeading(heading1, heading2)
                                } catch (e: Exception) {
                                }

                                // If the response cannot be converted to PlaceApiBaseModel, the
                                // exception is caught and sent on as an error model.
                                try {
                                    // The cast throws when convertJsonToModel returns null or
                                    // another type, and that exception goes to getResponseError
                                    // through the catch below.
                                    val modelList = ExJsonUtil.convertJsonToModel(response,
                                        PlaceApiBaseModel::class.java) as PlaceApiBaseModel

                                    // Decryption overwrites fields in place, row by row. If data
                                    // is null or one decryption throws, the empty catch ends the
                                    // loop. The model is still sent, with earlier rows decrypted
                                    // and later rows left as received.
                                    try {
                                        val size = modelList.data.size

                                        for (i in 0 until size) {
                                            // Eight fields per row are replaced by their decrypted
                                            // text; this list leaves out mapUrl and mapUrlPath,
                                            // which the other two methods decrypt. Fields not
                                            // named here, such as placeName, are left as received.
                                            modelList.data[i].placeID =
                                                ExTermLayoutUtil.decryptionPlaceModule(modelList.data[i].placeID)

                                            modelList.data[i].serverPlaceID = ExTermLayoutUtil
                                                .decryptionPlaceModule(modelList.data[i].serverPlaceID)

                                            modelList.data[i].placeImage =
                                                ExTermLayoutUtil.decryptionPlaceModule(modelList.data[i].placeImage)
                                            modelList.data[i].placePhotoReference = ExTermLayoutUtil
                                                .decryptionPlaceModule(modelList.data[i].placePhotoReference)
                                            modelList.data[i].placePhotoUrlPath = ExTermLayoutUtil
                                                .decryptionPlaceModule(modelList.data[i].placePhotoUrlPath)
                                            modelList.data[i].countryCode =
                                                ExTermLayoutUtil.decryptionPlaceModule(modelList.data[i].countryCode)
                                            modelList.data[i].countryFlag =
                                                ExTermLayoutUtil.decryptionPlaceModule(modelList.data[i].countryFlag)
                                            modelList.data[i].placePhotoUrl =
                                                ExTermLayoutUtil.decryptionPlaceModule(modelList.data[i].placePhotoUrl)
                                        }
                                    } catch (e: Exception) {
                                    }

                                    // trySend is used because the listener is a plain callback
                                    // that cannot suspend.
                                    trySend(modelList)
                                } catch (e: Exception) {
                                    // A parse failure reuses the error callback, so the collector
                                    // sees the same failure model as for a request error, with the
                                    // exception text as its message.
                                    getResponseError(e.toString(), requestCode)
                                }
                            }
                        }

                        // Builds a new model rather than reusing a partly parsed one, so a failure
                        // emission carries no rows. For a null error, toString gives the text
                        // "null".
                        override fun getResponseError(error: String?, requestCode: String?) {

                            var modelList = PlaceApiBaseModel()

                            modelList.status = false
                            // Uses the same code string as the setup-failure branch, so every
                            // failure path in this class emits status false with "204".
                            modelList.code = "204"
                            modelList.message = error.toString()

                            trySend(modelList)
                        }
                    })
            } catch (e: Exception) {
                // Prints the stack trace before turning the failure into an emission. Here message
                // comes from e.message and can be null, whereas getResponseError always sets some
                // text.
                e.printStackTrace()
                var modelList = PlaceApiBaseModel()
                modelList.status = false
                modelList.message = e.message
                modelList.code = "204"

                trySend(modelList)
            }
        } finally {
            // Suspends until the collector cancels, which keeps the channel open so listener
            // callbacks that arrive later can still send. The empty block means no request is
            // cancelled and no listener is removed when collection stops.
            awaitClose {

            }
        }
    }



    /********************************************************
     ***         Near by Places List
     * ******************************************************/
    fun callNearByPlacesList(
        activityReference: Context?, pageNo: Int = 1, Request_Type: String = "2",
        categoryType: String = "1", apiAuthKey: String = ""
    ): Flow<PlaceApiBaseModel> = callbackFlow {
        // Requests a page of nearby places through PlacesApisServices.nearByPlacesList, with
        // Request_Type "2" and category "1" by default. Once every row's bucket status and text
        // placeholder have been set on the app executor, it emits the decrypted model. As in
        // getBucketList, the outer try only exists to reach awaitClose.
        try {
            try {
                // Unlike getBucketList, this method builds no request body itself;
                // PlacesApisServices builds and sends the request, and this method supplies only
                // the arguments and the listener.
                PlacesApisServices.nearByPlacesList(activityReference,
                    pageNo, Request_Type, categoryType, apiAuthKey, object : ResponseListener {
                        override fun getResponse(response: String?, requestCode: String?) {
                            if (response != null && requestCode != null) {
                                try {
                                    val modelList = ExJsonUtil.convertJsonToModel(response,
                                        PlaceApiBaseModel::class.java
                                    ) as PlaceApiBaseModel
                                    // Counts unfinished work. It starts at 1 for the loop itself
                                    // and gains one for each row task. Each task takes one off
                                    // when it ends, and the loop takes one off after it ends.
                                    // Starting at 1 keeps an early task from reaching zero while
                                    // rows are still being scheduled. With three rows it climbs to
                                    // 4; the three tasks and the final decrement bring it to 0 in
                                    // any order. With no rows it drops from 1 to 0 right after the
                                    // loop, and the model is sent at once.
                                    val pendingTasks = AtomicInteger(1)
                                    try {
                                        // If data is null or a decryption throws, the catch ends
                                        // the loop. Only rows whose tasks were already scheduled
                                        // were counted, so the count can still reach zero and the
                                        // model is still sent.
                                        val size = modelList.data.size
                                        for (i in 0 until size) {
                                            // Decrypts ten fields per row: the eight handled in
                                            // getBucketList plus mapUrl and mapUrlPath.
                                            modelList.data[i].placeID =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placeID
                                                )

                                            modelList.data[i].serverPlaceID = ExTermLayoutUtil
                                                .decryptionPlaceModule(modelList.data[i].serverPlaceID)

                                            modelList.data[i].placeImage =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placeImage
                                                )
                                            modelList.data[i].placePhotoReference =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoReference
                                                )
                                            modelList.data[i].placePhotoUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoUrlPath
                                                )
                                            modelList.data[i].mapUrl =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].mapUrl
                                                )

                                            modelList.data[i].placePhotoUrl =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoUrl
                                                )
                                            modelList.data[i].mapUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].mapUrlPath
                                                )

                                            modelList.data[i].countryCode =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].countryCode
                                                )
                                            modelList.data[i].countryFlag =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].countryFlag
                                                )

                                            // The bucket status and placeholder for each row are
                                            // set on the app executor, not on this thread. The
                                            // model is sent only once the last of these tasks
                                            // has finished.
                                            val activityExecutors = ExThreadsUtil.getAppExecutor()
                                            // The task lambda uses this index to reach its own row
                                            // in modelList.data.
                                            val finalI = i
                                            // The row is counted before its task is handed to the
                                            // executor, so the count never reaches zero while this
                                            // task is still pending.
                                            pendingTasks.incrementAndGet()
                                            // Every task works on the same modelList object, and
                                            // only the task or loop that brings the count to zero
                                            // sends it.
                                            activityExecutors.execute {
                                                try {
                                                    // Looks up the placeID that was decrypted earlier in
                                                    // this iteration, so the check always sees the
                                                    // decrypted value.
                                                    val status =
                                                        PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(
                                                            activityReference,
                                                            modelList.data[finalI].placeID
                                                        )
                                                    // The result is stored as ExCommonVar.FLAG_ONE or
                                                    // FLAG_ZERO rather than as a boolean, and each
                                                    // outcome is logged under the "bucketStatus" tag.
                                                    if (status) {
                                                        ExLog.ShowELog(
                                                            "bucketStatus",
                                                            " bucketStatus " + ExCommonVar.FLAG_ONE
                                                        )
                                                        modelList.data[finalI].bucketStatus =
                                                            ExCommonVar.FLAG_ONE
                                                    } else {
                                                        ExLog.ShowELog(
                                                            "bucketStatus",
                                                            " bucketStatus " + ExCommonVar.FLAG_ZERO
                                                        )
                                                        modelList.data[finalI].bucketStatus =
                                                            ExCommonVar.FLAG_ZERO
                                                    }

                                                    /**************
                                                     * text placeholder drawable for the place
                                                     ****************************************/
                                                    modelList.data[finalI].bitmapPlaceholder =
                                                        BitmapDrawable(
                                                            activityReference?.resources,
                                                            ExBitmapUtils.convertTextAsBitmap(
                                                                ExCommonMethods.getRandomColor(),
                                                                modelList.data[finalI].placeName
                                                            )
                                                        )
                                                } catch (e: Exception) {
                                                    // A failure in the status check or in drawing the
                                                    // placeholder is only logged. If the check throws,
                                                    // the placeholder is not built either, and that row
                                                    // keeps the values it was received with.
                                                    ExLog.ShowELog(
                                                        "bucketStatus",
                                                        " Exception bucketStatus " + e.message
                                                    )
                                                }
                                                // Sits outside the try, so the task counts itself
                                                // done even when its work threw. If this decrement
                                                // reaches zero, the model is sent from the executor
                                                // thread.
                                                if (pendingTasks.decrementAndGet() == 0) {
                                                    trySend(modelList)
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                    // Removes the loop's starting count. If every scheduled task
                                    // has already finished, the model is sent here; otherwise the
                                    // last task to finish sends it.
                                    if (pendingTasks.decrementAndGet() == 0) {
                                        trySend(modelList)
                                    }
                                } catch (e: Exception) {
                                    // A parse or cast failure goes to the error callback, which
                                    // emits an error model with the exception text as its message.
                                    getResponseError(e.toString(), requestCode)
                                }
                            }
                        }

                        // Emits a new model with no rows, status false and code "204"; a null
                        // error becomes the text "null".
                        override fun getResponseError(error: String?, requestCode: String?) {

                            var modelList = PlaceApiBaseModel()

                            modelList.status = false
                            modelList.code = "204"
                            modelList.message = error.toString()

                            trySend(modelList)

                        }
                    })
            } catch (e: Exception) {
                // Setup failures are printed and emitted with the exception message, which may be
                // null.
                e.printStackTrace()
                var modelList = PlaceApiBaseModel()
                modelList.status = false
                modelList.message = e.message
                modelList.code = "204"

                trySend(modelList)
            }
        } finally {
            // Keeps the flow open, waiting for late callbacks, until the collector cancels;
            // nothing is released on close.
            awaitClose {

            }
        }
    }

    /********************************************************
     ***         Keyword to Places List
     * ******************************************************/
    fun callKeywordToPlacesList(
        activityReference: Context?, pageNo: Int,
        searchKeywords: String, categoryType: String, apiAuthKey: String
    ): Flow<PlaceApiBaseModel> = callbackFlow {
        // Follows the same steps as callNearByPlacesList, but sends the request through
        // PlacesApisServices.keywordToPlacesList with a search keyword, and every argument must be
        // given. Row tasks here set only bucketStatus; no text placeholder is built, so
        // bitmapPlaceholder keeps whatever value the parsed row has.
        try {
            try {
                // The keyword and page are passed straight to PlacesApisServices; this method
                // neither checks nor trims them.
                PlacesApisServices.keywordToPlacesList(activityReference, pageNo,
                    searchKeywords, categoryType, apiAuthKey, object :
                        ResponseListener {
                        override fun getResponse(response: String?, requestCode: String?) {
                            if (response != null && requestCode != null) {
                                try {
                                    val modelList = ExJsonUtil.convertJsonToModel(response,
                                        PlaceApiBaseModel::class.java
                                    ) as PlaceApiBaseModel
                                    // Starts at 1 for the loop's own share, as in
                                    // callNearByPlacesList, so the model is sent only after the
                                    // loop and every scheduled row task have finished. An empty
                                    // data list sends immediately after the loop.
                                    val pendingTasks = AtomicInteger(1)
                                    try {
                                        // An exception here ends the loop without sending; the
                                        // decrement after the catch still runs, so the count can
                                        // reach zero.
                                        val size = modelList.data.size
                                        for (i in 0 until size) {
                                            // The same ten fields as in callNearByPlacesList are
                                            // decrypted in place, before the row's task is
                                            // scheduled.
                                            modelList.data[i].placeID =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placeID
                                                )

                                            modelList.data[i].serverPlaceID = ExTermLayoutUtil
                                                .decryptionPlaceModule(modelList.data[i].serverPlaceID)

                                            modelList.data[i].placeImage =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placeImage
                                                )
                                            modelList.data[i].placePhotoReference =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoReference
                                                )
                                            modelList.data[i].placePhotoUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoUrlPath
                                                )
                                            modelList.data[i].mapUrl =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].mapUrl
                                                )

                                            modelList.data[i].placePhotoUrl =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].placePhotoUrl
                                                )
                                            modelList.data[i].mapUrlPath =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].mapUrlPath
                                                )


                                            modelList.data[i].countryCode =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].countryCode
                                                )
                                            modelList.data[i].countryFlag =
                                                ExTermLayoutUtil.decryptionPlaceModule(
                                                    modelList.data[i].countryFlag
                                                )

                                            // As in the nearby list, the bucket status is set on
                                            // the app executor, and the model is sent only once
                                            // the last of these tasks has finished.
                                            val activityExecutors = ExThreadsUtil.getAppExecutor()
                                            // Index of the row this task works on.
                                            val finalI = i
                                            // The row is counted before execute, so a task that
                                            // finishes quickly cannot bring the count to zero
                                            // early.
                                            pendingTasks.incrementAndGet()
                                            activityExecutors.execute {
                                                try {
                                                    // Uses the placeID that was just decrypted for this
                                                    // row.
                                                    val status =
                                                        PlaceModLibrary.placeLibrary.checkPlaceInBucketStatus(
                                                            activityReference,
                                                            modelList.data[finalI].placeID
                                                        )
                                                    // Stored as FLAG_ONE or FLAG_ZERO and logged under
                                                    // the "bucketStatus" tag, as in the nearby list.
                                                    if (status) {
                                                        ExLog.ShowELog(
                                                            "bucketStatus",
                                                            " bucketStatus " + ExCommonVar.FLAG_ONE
                                                        )
                                                        modelList.data[finalI].bucketStatus =
                                                            ExCommonVar.FLAG_ONE
                                                    } else {
                                                        ExLog.ShowELog(
                                                            "bucketStatus",
                                                            " bucketStatus " + ExCommonVar.FLAG_ZERO
                                                        )
                                                        modelList.data[finalI].bucketStatus =
                                                            ExCommonVar.FLAG_ZERO
                                                    }
                                                } catch (e: Exception) {
                                                    // Only logs the failure; the row keeps its
                                                    // bucketStatus as received.
                                                    ExLog.ShowELog(
                                                        "bucketStatus",
                                                        " Exception bucketStatus " + e.message
                                                    )
                                                }
                                                // Runs whether or not the check threw. The task
                                                // whose decrement reaches zero sends the model from
                                                // the executor thread.
                                                if (pendingTasks.decrementAndGet() == 0) {
                                                    trySend(modelList)
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                    // Removes the loop's share; sends here only if every row task
                                    // has already finished.
                                    if (pendingTasks.decrementAndGet() == 0) {
                                        trySend(modelList)
                                    }
                                } catch (e: Exception) {
                                    // Conversion failures go to the error callback, so the
                                    // collector gets an error model.
                                    getResponseError(e.toString(), requestCode)
                                }
                            }
                        }

                        // Emits an error model with no rows, status false and code "204"; a null
                        // error becomes the text "null".
                        override fun getResponseError(error: String?, requestCode: String?) {

                            var modelList = PlaceApiBaseModel()

                            modelList.status = false
                            modelList.code = "204"
                            modelList.message = error.toString()

                            trySend(modelList)

                        }
                    })
            } catch (e: Exception) {
                // Setup failures are printed and emitted with e.message, which may be null.
                e.printStackTrace()
                var modelList = PlaceApiBaseModel()
                modelList.status = false
                modelList.message = e.message
                modelList.code = "204"

                trySend(modelList)
            }
        } finally {
            // Holds the flow open until the collector cancels, so callbacks that arrive late can
            // still emit; the empty block releases nothing.
            awaitClose {

            }
        }
    }

}
