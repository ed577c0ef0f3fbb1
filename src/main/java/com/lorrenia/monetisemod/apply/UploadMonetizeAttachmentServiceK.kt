/*
 * Runs one account verification submission: it reads the step details from the start intent,
 * compresses the selfie and any local attachment images, uploads each queued file to Firebase
 * Storage through the "secondary" Firebase app, rewrites the details JSON with the stored file
 * names and submits it through MonetizeApiRepo. Each start command launches an IO coroutine that
 * takes uploadMutex, resets the shared queue and name collections, and then runs
 * handleStartCommand, so overlapping requests run one after another rather than interleaving.
 * verifyMap is the upload queue that uploadVerifyDataSuspend drains one entry per call before
 * calling submitFinalVerificationData. The outcome is sent as a local broadcast carrying status
 * "1" or "0" and nextStepID, after which the service calls stopSelf with the stored start id.
 */
package com.lorrenia.monetisemod.apply

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.utils_module.ExFirebaseUtil
import com.lorrenia.utils_module.ExpImageCompressManager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext

class UploadMonetizeAttachmentServiceK : Service(), CoroutineScope {

    private var mStepID = 0
    /**
     * Read from the intent and echoed back in every broadcast through INTENT_BROADCAST_DATA1.
     */
    private var nextStepID = 0
    private var stepStatus = 0
    private var detailsData: String? = null
    private var attachmentSelfieUri: String? = null
    private var mySession: ExSession? = null

    /**
     * A SupervisorJob means one failed launch does not cancel the others; onDestroy cancels it,
     * which also cancels any upload that is still suspended.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private var filePath = ""
    /**
     * Attachment entries that already start with BaseMediaUrl are kept here and merged into the
     * document names at submit time instead of being uploaded again.
     */
    private val nonAttachmentArray: MutableSet<String> = HashSet()
    /**
     * Held for the whole of handleStartCommand, so a second start command waits until the previous
     * upload chain has returned.
     */
    private val uploadMutex = Mutex()
    /**
     * Set inside the lock, so stopSelf(currentStartId) refers to the request being processed;
     * stopSelf with an id stops the service only if no newer start id has arrived.
     */
    private var currentStartId = 0

    val TAG = "UploadMonetizeAttachmentServiceK"
    /**
     * A HashSet, so the names sent in Attach_Document do not keep upload order and duplicate names
     * collapse into one.
     */
    private var Id_Proof_upload_names: MutableSet<String> = HashSet()
    /**
     * Upload queue keyed by local file path with the value "IdProof" or "SelfieProof";
     * LinkedHashMap insertion order puts the selfie first and the documents in array order, and a
     * path listed twice is queued once.
     */
    val verifyMap: MutableMap<String, String> = LinkedHashMap()
    private var Selfie_Photo_name = StringBuffer()

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ExLog.ShowELog(TAG, "$TAG onStartCommand")

        // Restarted without an intent: nothing to upload
        if (intent == null) {
            ExLog.ShowELog(TAG, "$TAG null intent received, stopping service")
            stopSelf(startId)
            // START_NOT_STICKY on both returns keeps the system from recreating the service with a
            // null intent after it is killed.
            return START_NOT_STICKY
        }

        // Initialize session
        mySession = ExSession(this)

        // Log analytics
        mySession?.let {
            if (it.isBusinessProfile) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON)
            } else {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON)
            }
        }

        launch {
            uploadMutex.withLock {
                currentStartId = startId
                // Clear stale data
                verifyMap.clear()
                // Replaced with fresh objects rather than cleared, so nothing from the previous
                // request is carried into the new submission.
                Id_Proof_upload_names = HashSet()
                Selfie_Photo_name = StringBuffer()
                nonAttachmentArray.clear()
                handleStartCommand(intent)
            }
        }
        return START_NOT_STICKY
    }


    private suspend fun handleStartCommand(intent: Intent) {
        try {
            intent.extras?.let {

                mStepID = it.getInt("stepID", 0)
                nextStepID = it.getInt("nextStepID", 0)
                // Read without a default argument, so it is 0 when the extra is missing.
                stepStatus = it.getInt("stepStatus")
                detailsData = it.getString("detailsData")
                attachmentSelfieUri = it.getString("Selfie_Photo")

                // Selfie Photo Upload
                if (attachmentSelfieUri != null && attachmentSelfieUri!!.isNotEmpty() && !attachmentSelfieUri!!.startsWith(ExApiUrls.BaseMediaUrl)) {
                    val file = File(attachmentSelfieUri)
                    ExLog.ShowELog(TAG, "Selfie original size: ${file.length()}")
                    // compressImageSuspend returns the original path if compression throws, so the
                    // selfie is still queued.
                    val outputPath = compressImageSuspend(this, file)
                    attachmentSelfieUri = outputPath
                    ExLog.ShowELog(TAG, "Selfie compressed size: ${File(outputPath).length()}")
                    verifyMap[outputPath] = "SelfieProof"
                }

                // Attachments
                val detailsObject = detailsData?.let { JSONObject(it) }
                // getJSONArray throws if Attach_Document is missing or is not an array; the catch
                // below then broadcasts "ERROR". No upload starts, the selfie included, unless
                // detailsData parses and contains this array.
                val attachmentArray = detailsObject?.getJSONArray("Attach_Document")

                if (attachmentArray != null) {
                    if (attachmentArray.length() > 0) {
                        var fileIndex = 0
                        for (i in 0 until attachmentArray.length()) {
                            val path = attachmentArray.getString(i)
                            if (!path.isNullOrEmpty()) {
                                if (!path.startsWith(ExApiUrls.BaseMediaUrl)) {
                                    // fileIndex counts only local paths, so remote entries do not
                                    // use up slots: for [remote, a, b, c, d, e], a to d get 1 to 4
                                    // and are queued, while e gets 5 and is compressed but not
                                    // queued.
                                    fileIndex++
                                    compressAttachmentSuspend(fileIndex, path)
                                } else {
                                    nonAttachmentArray.add(path)
                                }
                            }
                        }
                    }
                    // Reached even for an empty array; with an empty verifyMap it goes straight to
                    // the submit step.
                    uploadVerifyDataSuspend()
                }
            }
        } catch (e: Exception) {
            sendMessage("0", "ERROR")
            stopSelf(currentStartId)
            ExLog.ShowELog(TAG, " onStartCommand Exception  ${e.message}")
        }
    }

    /**
     * Queues one attachment: a non-PDF path is compressed to a 720x720, quality 80 JPEG and falls
     * back to the original path if that throws, a PDF is queued unchanged, and a null or empty
     * path is only logged; only idx 1 to 4 are added to verifyMap.
     */
    private suspend fun compressAttachmentSuspend(idx: Int, idProofPath: String?) {
        withContext(Dispatchers.IO) {
            // The extension test is case-sensitive, so a file ending in ".PDF" is sent through the
            // image compressor.
            if (!idProofPath.isNullOrEmpty() && !idProofPath.endsWith(".pdf")) {
                val originalFile = File(idProofPath)
                ExLog.ShowELog(
                    TAG, "File #$idx: BEFORE Compression. Path: ${originalFile.name}. Size: ${originalFile.length() / 1024} KB"
                )
                try {
                    val compressedFile = ExpImageCompressManager.compressBlocking(
                        this@UploadMonetizeAttachmentServiceK, originalFile, 720, 720, 80,
                        Bitmap.CompressFormat.JPEG
                    )
                    val compressedPath = compressedFile.absolutePath
                    ExLog.ShowELog(
                        TAG, "File #$idx: AFTER Compression. Path: ${compressedFile.name}. Size: ${compressedFile.length() / 1024} KB"
                    )
                    // Only the first four documents are queued for upload
                    if (idx in 1..4) {
                        verifyMap[compressedPath] = "IdProof"
                    }
                } catch (e: Exception) {
                    ExLog.ShowELog(
                        "$TAG Compressor ERROR", "File #$idx: Failed to compress. Error: ${e.message}. Using original file."
                    )
                    if (idx in 1..4) {
                        verifyMap[idProofPath] = "IdProof"
                    }
                }
            } else if (idProofPath != null && idProofPath.endsWith(".pdf")) {

                if (idx in 1..4) {
                    verifyMap[idProofPath] = "IdProof"
                }
                ExLog.ShowELog(TAG, "File #$idx: Skipping compression for PDF file. idProofPath $idProofPath")
            } else {
                ExLog.ShowELog(TAG, "else File #$idx idProofPath $idProofPath")
            }
        }
    }

    // Uploads one queued file per call and recurses until the queue is empty
    private suspend fun uploadVerifyDataSuspend() {
        try {
            ExLog.ShowELog(TAG, " uploadVerifyDataSuspend............. verifyMap size ${verifyMap.size}")
            if (verifyMap.isEmpty()) {
                submitFinalVerificationData()
                return
            }

            // Always takes the oldest remaining entry, which is why the entry is removed before
            // the recursive call.
            val entry = verifyMap.entries.iterator().next()
            val filePathKey = entry.key
            val bType = entry.value

            // Make sure the secondary Firebase app is initialised
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this)

            // Looked up by the name "secondary", which assumes the init check above has registered
            // an app under that name.
            val firebaseApp = FirebaseApp.getInstance("secondary")
            val secondaryFirebaseAuth = FirebaseAuth.getInstance(firebaseApp)

            // Anonymous sign-in happens only when the secondary app has no current user; await
            // throws if sign-in fails, and the outer catch then broadcasts "CRITICAL ERROR".
            if (secondaryFirebaseAuth.currentUser == null) {
                secondaryFirebaseAuth.signInAnonymously().await()
                ExLog.ShowELog(TAG, " uploadVerifyData onSuccess: Anonymous sign-in successful.")
            }

            val firebaseStorage = FirebaseStorage.getInstance(firebaseApp)
            val firebaseStorageReference = firebaseStorage.reference

            val attachmentFile = File(filePathKey)
            val attachmentUri = Uri.fromFile(attachmentFile)

            // Chooses the documents folder or the selfie folder from the stored credential
            // parameters and replaces {token_key} with the user's token; the !! turns a missing
            // parameter into an exception that the outer catch reports.
            val cPath = (if (bType == "IdProof") ExFirebaseUtil.getInstance().getFCredParamValueByKey(this@UploadMonetizeAttachmentServiceK, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Documents.toString())
            else ExFirebaseUtil.getInstance().getFCredParamValueByKey(this@UploadMonetizeAttachmentServiceK, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Selfie.toString()))!!
                    .replace("{token_key}", mySession!!.getString(ExApiKeys.User_TokenKey))

            // The stored name is only the current time in milliseconds plus ".pdf" or ".jpg", so
            // the original file name is not kept, and the later JSON refers to this new name.
            val timeStamp = System.currentTimeMillis().toString()
            val extension = if (filePathKey.endsWith(".pdf")) ".pdf" else ".jpg"
            val fileName = timeStamp + extension
            val storagePath = "$cPath/$fileName"
            val fileRef = firebaseStorageReference.child(storagePath)
            ExLog.ShowELog("", " \$storagePath" + storagePath)

            val builder = StorageMetadata.Builder().setContentType(if (filePathKey.endsWith(".pdf")) "application/pdf" else "image/jpg").setCacheControl(
                ExApiUrls.Firebase_Cache_Control
            ).build()

            try {
                // Suspends until Firebase Storage finishes the upload or fails; on failure nothing
                // is recorded and the entry stays in verifyMap.
                fileRef.putFile(attachmentUri, builder).await()
                if (bType == "IdProof") {
                    Id_Proof_upload_names.add(fileName)
                } else {
                    Selfie_Photo_name.append(fileName)
                }
                ExLog.ShowELog(
                    TAG, "uploadVerifyData upload onSuccess for file: $fileName Id_Proof_upload_names " + "${Id_Proof_upload_names.size} bType $bType"
                )
                ExLog.ShowELog(TAG, "uploadVerifyData verifyMap before remove ${verifyMap.size}")
                // Removing the finished entry before recursing lets the next call pick up the
                // following file; recursion depth equals the queue size, which is at most five
                // (one selfie and four documents).
                verifyMap.remove(filePathKey)
                // The recursive call has its own outer catch, so a failure further down is
                // reported there and does not reach the catch at this level.
                uploadVerifyDataSuspend()
            } catch (exception: Exception) {
                ExLog.ShowELog(TAG, "uploadVerifyData upload onFailure: $exception")
                // A failed upload ends the chain and is reported as an error
                throw exception
            }
        } catch (e: Exception) {
            ExLog.ShowELog(TAG, "$TAG uploadVerifyData Exception $e")
            sendMessage("0", "CRITICAL ERROR")
            stopSelf(currentStartId)
        }
    }

    /**
     * Builds the final details JSON from the uploaded names and submits it with the user id and
     * the fixed arguments 3 and 1; the API result arrives through the listener.
     */
    private fun submitFinalVerificationData() {
        // Captured before the callback because the mutex is released once the upload chain
        // returns, so a newer request can change currentStartId before the response arrives.
        val stopId = currentStartId
        val updatedDetailsObject: JSONObject
        try {
            if (!nonAttachmentArray.isEmpty()) {
                // Remote attachment URLs go back into the same set as the new file names, so
                // Attach_Document lists both.
                Id_Proof_upload_names.addAll(nonAttachmentArray)
            }
            updatedDetailsObject = JSONObject(detailsData!!)
            if (Selfie_Photo_name.isNotEmpty()) {
                updatedDetailsObject.put("Selfie", Selfie_Photo_name)
            }
            if (!Id_Proof_upload_names.isEmpty()) {
                updatedDetailsObject.put("Attach_Document", JSONArray(Id_Proof_upload_names))
            }
        } catch (e: JSONException) {
            // Both branches throw a RuntimeException, which uploadVerifyDataSuspend catches and
            // reports as "CRITICAL ERROR".
            try {
                JSONObject(detailsData!!)
            } catch (ex: JSONException) {
                throw RuntimeException(ex)
            }
            throw RuntimeException(e)
        }
        ExLog.ShowELog("updateDetailsData", "updateDetailsData $updatedDetailsObject")
        val mApiMonetizeRepo = MonetizeApiRepo()
        mApiMonetizeRepo.apiSubmitVerofocationStepDataMain(
            this@UploadMonetizeAttachmentServiceK, ExSession.getInstance(this).getUserId(), 3, 1, updatedDetailsObject,
            object : ResponseListener {
                override fun getResponse(response: String, tag: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        // A true status key sends "1" with the server message; a false or missing
                        // key sends "0", and a response that cannot be parsed sends "0" with "API
                        // Error".
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            val message = jsonObject.optString("message")
                            sendMessage("1", message)
                        } else {
                            val message = jsonObject.optString("message")
                            sendMessage("0", message)
                        }
                    } catch (e: Exception) {
                        sendMessage("0", "API Error")
                    }
                    stopSelf(stopId)
                }

                override fun getResponseError(errorStr: String, tag: String) {
                    // A transport error is reported with status "0" and an empty message.
                    sendMessage("0", "")
                    stopSelf(stopId)
                }
            })
    }

    /**
     * LocalBroadcastManager delivers this only to receivers in the same process that registered
     * for the ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD action string.
     */
    private fun sendMessage(status: String, message: String) {
        ExLog.ShowELog(TAG, "$TAG Broadcasting message")
        val intent = Intent("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD")
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status)
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, nextStepID)
        intent.putExtra(ExApiKeys.Message, message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        /**
         * Compresses to a 720x720 JPEG at quality 100 and returns the new absolute path, or the
         * input file's path if the compressor throws; the blocking call runs on whatever
         * dispatcher the caller uses, which is IO here.
         */
        suspend fun compressImageSuspend(context: Context, file: File): String {
            ExLog.ShowELog("UploadMonetizeAttachmentServiceK", " compressImage static suspend............. ")
            return try {
                val compressedFile = ExpImageCompressManager.compressBlocking(
                    context, file, 720, 720, 100, Bitmap.CompressFormat.JPEG
                )
                ExLog.ShowELog("UploadMonetizeAttachmentServiceK", "compressImage ${file.length()} / ${compressedFile.length()}")
                compressedFile.absolutePath
            } catch (e: Exception) {
                ExLog.ShowELog("UploadMonetizeAttachmentServiceK", "Compressor Error in static func ${e.message}")
                file.absolutePath
            }
        }
    }
}
