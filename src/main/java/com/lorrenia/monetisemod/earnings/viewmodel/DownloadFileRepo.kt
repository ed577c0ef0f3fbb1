/*
 * Handles the account statement in two steps. apiDownloadAccountStatement posts the date range,
 * day count and file format with the user's token, private key and id, then reports the server's
 * answer as a flow of ApiResponseModel. startDownload later queues a file URL with the system
 * DownloadManager into the public Downloads folder and returns its download id.
 * getDownloadedFileUri and getMimeType look up the finished file by that id. The flow has no close
 * trigger of its own, so it stays open until its collector is cancelled.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.resources.api.ExApiKeys.User_ID
import com.lorrenia.resources.api.ExApiKeys.User_Private_Key
import com.lorrenia.resources.api.ExApiKeys.User_TokenKey
import com.lorrenia.resources.api.ExApiUrls.APIResCode
import com.lorrenia.resources.api.ExApiUrls.MonetizationEAN
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Requests the account statement file and hands its URL to the system DownloadManager.
 */
class DownloadFileRepo(private val context: Context) {

    /**
     * This is a getter, so the system service is looked up on every use instead of being held in a
     * field.
     */
    private val downloadManager get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun getErrorString(resId: Int): String = context.getString(resId)

    fun apiDownloadAccountStatement(
        bearerToken: String, pvk: String, userId: String,
        startDate: String, endDate: String, freqValue: String, fileFormat: String
    ): Flow<ApiResponseModel> = callbackFlow {
        // One model is filled by whichever path runs: the success callback, the error callback, or
        // the outer catch when the body or call cannot be built. Fields left untouched keep their
        // defaults, such as status false.
        val apiResModel = ApiResponseModel()
        try {
            val body = JSONObject().apply {
                put(User_TokenKey, bearerToken)
                put(User_Private_Key, pvk)
                put(User_ID, userId)
                put("Start_Date", startDate)
                put("End_Date", endDate)
                put("Day_Count", freqValue)
                put("File_Format", fileFormat)
            }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The same string is given as the request's first argument and as the enqueue tag, so
            // it comes back as apiTag in both callbacks.
            val call = ExpApiClient.getExpAPiService().getApiPOSTResultV2("downloadAccountStatement", MonetizationEAN.downloadAccountStatement.action, body)
            ExpApiClient.enqueueCallback(call, "downloadAccountStatement", object : ResponseListener {
                override fun getResponse(apiResponse: String?, apiTag: String?) {
                    try {
                        // A null or non-JSON response throws here. The catch then sets only the
                        // internal-error code, and the model is still emitted below, with status
                        // left at its default false.
                        val dataObject = JSONObject(apiResponse!!)
                        apiResModel.setApiResStatus(dataObject.optBoolean("status"))
                        apiResModel.apiResCode = dataObject.optInt("code")
                        apiResModel.apiTag = "$apiTag"
                        apiResModel.apiResponse = "$apiResponse"
                        apiResModel.apiMassage = dataObject.optString("message")
                    } catch (e: Exception) {
                        apiResModel.apiResCode = APIResCode.internalError.action.toInt()
                    }
                    // trySend does not suspend, so it can be called from the network callback. If
                    // the flow has already been closed, the result is simply not delivered.
                    trySend(apiResModel)
                }

                override fun getResponseError(errorResponse: String?, apiTag: String?) {
                    apiResModel.setApiResStatus(false)
                    apiResModel.apiTag = "$apiTag"
                    apiResModel.apiResCode = APIResCode.internalError.action.toInt()
                    apiResModel.apiResponseError = "$errorResponse"
                    trySend(apiResModel)
                }
            })
        } catch (e: Exception) {
            // Reached when the body or the call cannot be built. The failure model is emitted at
            // once, before awaitClose, with the exception text as the error.
            apiResModel.setApiResStatus(false)
            apiResModel.apiResCode = APIResCode.internalError.action.toInt()
            apiResModel.apiResponseError = e.toString()
            trySend(apiResModel)
        }
        // Suspends the producer so the asynchronous callback can still send. The empty block means
        // nothing runs when the collector cancels.
        awaitClose {}
    }

    /** Queues the file in the public Downloads folder and returns the download id. */
    fun startDownload(fileUrl: String, fileName: String): Long {
        // The download is titled and saved with fileName under Downloads. The notification is
        // visible while the download runs and stays after it completes.
        val request = DownloadManager.Request(Uri.parse(fileUrl))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        return downloadManager.enqueue(request)
    }

    /**
     * DownloadManager returns null here until the download with this id has completed
     * successfully.
     */
    fun getDownloadedFileUri(id: Long): Uri? = downloadManager.getUriForDownloadedFile(id)

    fun getMimeType(uri: Uri): String? = context.contentResolver.getType(uri)
}
