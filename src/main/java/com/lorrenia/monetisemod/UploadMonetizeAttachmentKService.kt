/*
 * Compresses up to four ID-proof files and a selfie, uploads them one at a time to Firebase
 * Storage through a secondary Firebase app, then submits the verification details with the
 * uploaded file names and reports the result by local broadcast. onStartCommand reads the paths
 * from the intent extras and shrinks non-PDF images to JPEG with Spectrum. decideMediaToUpload
 * then fills verifyMap with path-to-kind entries. uploadVerifyData uploads the first entry, and
 * each success callback removes that entry and calls it again until the map is empty, when the
 * names are merged into detailsData and posted through MonetizeApiRepo. Outcomes go out through
 * sendMessage as status "1" or "0", and progress is kept in instance fields that each start
 * resets.
 */
package com.lorrenia.monetisemod

import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils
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
import com.facebook.spectrum.Configuration
import com.facebook.spectrum.DefaultPlugins
import com.facebook.spectrum.EncodedImageSink
import com.facebook.spectrum.EncodedImageSource
import com.facebook.spectrum.Spectrum
import com.facebook.spectrum.image.EncodedImageFormat
import com.facebook.spectrum.image.ImageSize
import com.facebook.spectrum.logging.SpectrumLogcatLogger
import com.facebook.spectrum.options.TranscodeOptions
import com.facebook.spectrum.requirements.EncodeRequirement
import com.facebook.spectrum.requirements.ResizeRequirement
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File

/**
 * A started service that clients cannot bind to; one start drives one upload chain, and the fields
 * below carry that chain's progress between asynchronous callbacks.
 */
class UploadMonetizeAttachmentKService : Service() {
    val TAG = "UploadMonetizeAttachmentService"
    private var filePath: String = ""

    private var Id_Proof1: String?=null
    private var Id_Proof2: String?=null
    private var Id_Proof3: String?=null
    private var Id_Proof4: String?=null
    /**
     * Holds the stored names, not local paths, of ID proofs in the order their uploads succeeded;
     * it becomes the Attach_Document array of the submission.
     */
    var Id_Proof_upload_names = mutableListOf<String>()
        private set
    private var attachmentSelfieUri: String?=null
    /**
     * Only appended to, so after one selfie upload it holds just that name; each start replaces it
     * with a fresh buffer.
     */
    var Selfie_Photo_name = StringBuffer()
        private set

    /**
     * Passed through unchanged as the step status of the final submission.
     */
    var stepStatus = 0
        private set
    /**
     * JSON object text from the caller; the upload names are added to it before it is submitted.
     */
    var detailsData: String? = null
        private set

    private var mStepID: Int = 0
    /**
     * Counts failed uploads across the whole chain, not per file, so three failures spread over
     * different files also use up the retries.
     */
    private var uploadFailures = 0
    /**
     * Maps a local file path to "IdProof" or "SelfieProof". Because it is keyed by path, two
     * identical paths are uploaded once. mutableMapOf keeps insertion order, so proofs 1 to 4 go
     * before the selfie.
     */
    val verifyMap: MutableMap<String,String> = mutableMapOf()
    /**
     * Read only for the user token key that goes into the storage folder path.
     */
    private var mySession: ExSession? = null

    override fun onCreate() {
        Log.d("","")
    }

    /**
     * Returning null makes this service start-only.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    /**
     * Runs on the main thread: compression happens synchronously here, and only the uploads and
     * the submission continue later through callbacks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent: there is nothing to upload.
        if (intent == null) {
            // stopSelf(startId) stops only if this is the most recent start request, so a newer
            // pending start is not cut short.
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // This line and the next four reset the per-start state, so a second start replaces the
        // collected names and failure count instead of adding to them.
        mySession = ExSession(this@UploadMonetizeAttachmentKService)
        verifyMap.clear()
        Id_Proof_upload_names = mutableListOf<String>()
        Selfie_Photo_name = StringBuffer()
        uploadFailures = 0
        // Chooses the analytics event by profile type: business profiles log the BA submit event,
        // all others the IA one.
        if (ExSession.getInstance(this@UploadMonetizeAttachmentKService).isBusinessProfile){
            ExResUtils.logFirebaseCustomEvent(this@UploadMonetizeAttachmentKService, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON)
        }
        else{
            ExResUtils.logFirebaseCustomEvent(this@UploadMonetizeAttachmentKService, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON)

        }

        ExLog.ShowELog(TAG, "${TAG} onStartCommand")

        try {
            ExLog.printLogInFile(TAG, " onStartCommand")
            if (intent.extras != null) {
                val bundle = intent.extras!!
                // These keys must match what the starting screen puts in; getInt falls back to 0
                // when a key is absent.
                mStepID = bundle.getInt("stepID", 0)
                stepStatus = bundle.getInt("stepStatus")
                detailsData = bundle.getString("detailsData")
                Id_Proof1 = bundle.getString("Id_Proof1")
                Id_Proof2 = bundle.getString("Id_Proof2")
                Id_Proof3 = bundle.getString("Id_Proof3")
                Id_Proof4 = bundle.getString("Id_Proof4")

                // Called before and after compression so the log file shows each proof's size
                // change.
                printAttachmentsFileSize();
                // A missing proof extra makes !! throw here, and the catch below then broadcasts
                // status "0" with "ERROR" before any upload starts.
                compressAttachment(1, Id_Proof1!!);
                compressAttachment(2, Id_Proof2!!);
                compressAttachment(3, Id_Proof3!!);
                compressAttachment(4, Id_Proof4!!);
                printAttachmentsFileSize();

                attachmentSelfieUri = bundle.getString("Selfie_Photo")
                ExLog.ShowELog(TAG, "attachmentSelfeiUri $attachmentSelfieUri")
                ExLog.ShowELog(TAG, "attachmentSelfeiUri ${File(attachmentSelfieUri).length()}")

                // The helper returns the compressed file's path, or the original path when
                // transcoding fails, so attachmentSelfieUri holds a path in either case.
                attachmentSelfieUri = compressImage(this@UploadMonetizeAttachmentKService, contentResolver, attachmentSelfieUri!!);

                ExLog.ShowELog(TAG, "attachmentSelfeiUri $attachmentSelfieUri")
                ExLog.ShowELog(TAG, "attachmentSelfeiUri ${File(attachmentSelfieUri).length()}")
            }

            // The map must be filled before uploadVerifyData runs, because that method uploads
            // only what the map holds and does nothing when the map is empty.
            decideMediaToUpload()
            uploadVerifyData()

        } catch (e: Exception) {
            sendMessage("0", "ERROR")
            ExLog.ShowELog("UploadMonetizeAttachmentService", " onStartCommand Exception  " + e.message)
        }

        // START_STICKY lets the system restart the service. A restart delivers a null intent,
        // which the check at the top stops on.
        return START_STICKY
    }

    /**
     * Logs each proof's size in whole mebibytes by integer division: 3,670,016 bytes gives 3, and
     * anything under 1,048,576 bytes gives 0. A null path makes File throw, and that exception is
     * swallowed.
     */
    private fun printAttachmentsFileSize() {
        try {
            ExLog.ShowELog(TAG, " printAttachmentsFileSize............. ");
            val fileNew1 = File(Id_Proof1);
            val fileNew2 = File(Id_Proof2);
            val fileNew3 = File(Id_Proof3);
            val fileNew4 = File(Id_Proof4);
            val fileLength1 = fileNew1.length() / 1024 / 1024;
            val fileLength2 = fileNew2.length() / 1024 / 1024;
            val fileLength3 = fileNew3.length() / 1024 / 1024;
            val fileLength4 = fileNew4.length() / 1024 / 1024;

            ExLog.printLogInFile(TAG, " fileLength1 $fileLength1");
            ExLog.printLogInFile(TAG, " fileLength2 $fileLength2");
            ExLog.printLogInFile(TAG, " fileLength3 $fileLength3");
            ExLog.printLogInFile(TAG, "  fileLength4 $fileLength4");
        } catch (ignore: Exception) {
        }
    }

    /**
     * Transcodes one proof image to JPEG and, on success, points the Id_Proof field chosen by
     * index at the new file. PDFs, failed transcodes and exceptions leave the field as it was.
     */
    private fun compressAttachment(index: Int, mediaUri: String) {
        ExLog.ShowELog(TAG, " compressAttachment............. ");
        var imagePath: String?;

        // The test is case-sensitive, so a file ending in ".PDF" is treated as an image and sent
        // to the transcoder.
        if (!mediaUri.endsWith(".pdf")) {
            try {
                val mediaUrl = Uri.fromFile(File(mediaUri))
                val spectrum = Spectrum.make(
                    SpectrumLogcatLogger(Log.INFO),
                    DefaultPlugins.get());
                contentResolver.openInputStream(mediaUrl).use { inputStream ->
                    val configuration = Configuration.Builder()
                        .setUseProgressive(true)
                        .setUseTrellis(true)
                        .setUseOptimizeScan(true)
                        .build()
                    // Encodes at quality 100 with progressive, trellis and optimized-scan
                    // settings. EXACT_OR_SMALLER scales larger images down to fit within 720 by
                    // 720 and does not enlarge smaller ones.
                    val options = TranscodeOptions.Builder(EncodeRequirement(EncodedImageFormat.JPEG, 100))
                        .configuration(configuration)
                        .resize(ResizeRequirement.Mode.EXACT_OR_SMALLER, ImageSize(720, 720))
                        .build();

                    // The output goes to this destination path, and the source file is only read.
                    imagePath = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    val result = spectrum.transcode(
                        EncodedImageSource.from(inputStream),
                        EncodedImageSink.from(imagePath),
                        options,
                        "upload_flow_callsite_identifier")
                    ExLog.ShowELog(TAG + " spectrum image ", "" + result.isSuccessful)
                    if (result.isSuccessful){
                        ExLog.ShowELog(TAG + " spectrum image ", "$index / $mediaUri / $imagePath")
                        // An index outside 1 to 4 sets no field, even after a successful
                        // transcode.
                        when (index) {
                            1 -> {
                                Id_Proof1 = imagePath
                                ExLog.ShowELog(TAG + " spectrum image ", "$index / $Id_Proof1")
                            }
                            2 -> {
                                Id_Proof2 = imagePath;ExLog.ShowELog(TAG + " spectrum image ", "$index / $Id_Proof2")
                            }
                            3 -> {
                                Id_Proof3 = imagePath;ExLog.ShowELog(TAG + " spectrum image ", "$index / $Id_Proof3")
                            }
                            4 -> {
                                Id_Proof4 = imagePath; ExLog.ShowELog(TAG + " spectrum image ", "$index / $Id_Proof4")
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Queues each proof whose path is longer than one character, and the selfie if its path is not
     * empty. A null proof or selfie path makes !! throw, which the catch in onStartCommand reports
     * as an error.
     */
    private fun decideMediaToUpload() {
        if (Id_Proof1!!.length>1){
            verifyMap[Id_Proof1!!] = "IdProof"
            ExLog.ShowELog(TAG, "decideMediaToUpload Id_Proof1 $Id_Proof1")
        }
        if (Id_Proof2!!.length>1){
            verifyMap[Id_Proof2!!] = "IdProof"
            ExLog.ShowELog(TAG, "decideMediaToUpload Id_Proof2 $Id_Proof2")
        }
        if (Id_Proof3!!.length>1){
            verifyMap[Id_Proof3!!] = "IdProof"
            ExLog.ShowELog(TAG, "decideMediaToUpload Id_Proof3 $Id_Proof3")
        }
        if (Id_Proof4!!.length>1){
            verifyMap[Id_Proof4!!] = "IdProof"
            ExLog.ShowELog(TAG, "decideMediaToUpload Id_Proof4 $Id_Proof4")
        }
        // Returning here skips only the selfie; the proofs queued above stay in the map.
        if (attachmentSelfieUri!!.isEmpty()){
            return
        }
        verifyMap[attachmentSelfieUri!!] = "SelfieProof"
        ExLog.ShowELog(TAG, "decideMediaToUpload SelfieProof $attachmentSelfieUri")

    }

    // Uploads the first pending file; its success callback continues with the next one
    // and submits the collected names once the map is empty.
    private fun uploadVerifyData(){
        try {
            ExLog.ShowELog(TAG, " uploadVerifyData............. ");
            // The break at the end means each call handles one entry even though this is written
            // as a loop; the next call comes from the upload callbacks.
            for ((key, value) in verifyMap){
                ExLog.ShowELog(TAG, ExSession.getInstance(this@UploadMonetizeAttachmentKService).getString(ExSessionKeys.f_s_credentials))
                // FirebaseApp.getInstance throws when no app with that name has been initialized,
                // so the secondary app has to be set up on this line first.
                ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this@UploadMonetizeAttachmentKService)
                val mySecondaryApp: FirebaseApp = FirebaseApp.getInstance("secondary")
                val myAuth: FirebaseAuth = FirebaseAuth.getInstance(mySecondaryApp)
                val mUser = myAuth.currentUser
                // Anonymous sign-in is attempted only when the secondary app has no current user,
                // and its callbacks only log.
                if (mUser == null){
                    myAuth.signInAnonymously()
                        .addOnSuccessListener {
                            ExLog.ShowELog(TAG, " uploadVerifyData onSuccess $it")
                        }
                        .addOnFailureListener {
                            ExLog.ShowELog(TAG, " uploadVerifyData onFailure $it")
                        }
                }
                val firebaseStorage = FirebaseStorage.getInstance(mySecondaryApp)
                // The stored name is the millisecond clock value plus an extension taken from the
                // local path: a path ending in .pdf gives "<millis>.pdf", and any other path gives
                // "<millis>.jpg".
                val imageName = System.currentTimeMillis().toString() + if (key.endsWith(".pdf")) ".pdf" else ".jpg"
                // The folder comes from the document or selfie credential parameter, chosen by
                // kind, with "{token_key}" replaced by the user's token. For example,
                // "badges/{token_key}/docs" with token "abc" gives "badges/abc/docs/<name>". A
                // null parameter makes !! throw, and the catch at the end of this method only logs
                // it.
                val imagesBucket = firebaseStorage.reference.child(((if (value == "IdProof") ExFirebaseUtil.getInstance().getFCredParamValueByKey(this@UploadMonetizeAttachmentKService, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Documents.toString())
                    else ExFirebaseUtil.getInstance().getFCredParamValueByKey(this@UploadMonetizeAttachmentKService, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Selfie.toString()))!!).replace("{token_key}", mySession!!.getString(ExApiKeys.User_TokenKey)) + "/" + imageName)
                val imageUri = Uri.fromFile(File(key))
                // The content type follows the same .pdf test as the file name, so the stored
                // extension and the declared type agree.
                val metadata = StorageMetadata.Builder()
                    .setContentType(if (key.endsWith(".pdf")) "application/pdf" else "image/jpg")
                    .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                    .build()
                imagesBucket.putFile(imageUri, metadata)
                    .addOnSuccessListener {

                        // The name is recorded before the key is removed, so the name lists hold
                        // only files whose uploads succeeded.
                        if (value == "IdProof"){
                            Id_Proof_upload_names.add(imageName)
                        }
                        else{
                            Selfie_Photo_name.append(imageName)
                        }
                        ExLog.ShowELog(TAG, "uploadVerifyData upload onSuccess verifyMap ${verifyMap.size}")
                        ExLog.ShowELog(TAG, "Id_Proof_upload_names $Id_Proof_upload_names")
                        ExLog.ShowELog(TAG, "Selfie_Photo_name $Selfie_Photo_name")

                        // Removing the finished entry lets the next call pick up the following
                        // file; without it, the same file would upload again.
                        verifyMap.remove(key)

                        if (verifyMap.size>0){
                            uploadVerifyData()
                        }
                        else{
                            // Adds "Selfie" and "Attach_Document" to the caller's details. If
                            // detailsData does not parse, the JSONException is rethrown, wrapped
                            // in a RuntimeException, from inside this callback.
                            var detailsDataJS : JSONObject
                            try {
                                detailsDataJS = JSONObject(detailsData)
                                detailsDataJS.put("Selfie", Selfie_Photo_name)
                                detailsDataJS.put("Attach_Document", JSONArray(Id_Proof_upload_names))
                            } catch (e: JSONException) {
                                try {
                                    JSONObject(detailsData)
                                } catch (e1: JSONException) {
                                    throw RuntimeException(e1)
                                }
                                throw RuntimeException(e)
                            }
                            // Submits as step 3 with the stored stepStatus, and the listener turns
                            // the reply into a broadcast.
                            MonetizeApiRepo().apiSubmitVerofocationStepDataMain(this@UploadMonetizeAttachmentKService, ExSession.getInstance(this).userId, 3, stepStatus, detailsDataJS, object : ResponseListener {
                                override fun getResponse(response: String?, error: String?) {
                                    try {
                                        // A reply whose status key is true broadcasts "1" with its
                                        // message, and any other status broadcasts "0" with its
                                        // message. A null or unparsable reply falls to the catch
                                        // and broadcasts "0" with an empty message.
                                        val jsonRootObject = JSONObject(response)
                                        if (jsonRootObject.optBoolean(ExApiKeys.Key_status)) {
                                            val message = jsonRootObject.optString("message")
                                            sendMessage("1", message)
                                        } else {
                                            val message = jsonRootObject.optString("message")
                                            sendMessage("0", message)
                                        }
                                    } catch (ignore: Exception) {
                                        sendMessage("0", "")
                                    }
                                }

                                // Request errors reported by the repository end the flow with
                                // status "0" and an empty message.
                                override fun getResponseError(response: String?, error: String?) {
                                    try {
                                        sendMessage("0", "")
                                    } catch (ignore: Exception) {
                                    }
                                }
                            })
                        }

                    }
                    .addOnFailureListener {
                        ExLog.ShowELog(TAG, "uploadVerifyData upload onFailure")
                        // A failed upload is tried again up to three times in all (the first try
                        // can come before the anonymous sign-in completes); after that the chain
                        // ends and the failure is reported to the waiting screen.
                        if (++uploadFailures <= 3 && verifyMap.size>0){
                            uploadVerifyData()
                        } else {
                            sendMessage("0", "")
                        }
                    }
                break
            }

        } catch (e: Exception) {
            // Exceptions thrown while preparing an upload are only logged here, and no broadcast
            // is sent from this point.
            ExLog.ShowELog(TAG, "${TAG} Exception $e")
        }
    }

    /**
     * Sends a local, in-process broadcast with action ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD. The
     * status is "1" for success or "0" for failure, and the text goes under ExApiKeys.Message.
     */
    private fun sendMessage(status: String, message: String) {
        ExLog.ShowELog(TAG, "${TAG} Broadcasting message")
        Intent("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD").apply {
            putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status)
            putExtra(ExApiKeys.Message, message)
        }.also { intent ->
            LocalBroadcastManager.getInstance(this@UploadMonetizeAttachmentKService)
                .sendBroadcast(intent)
        }
    }

    companion object {
        /**
         * Uses the same transcoding settings as compressAttachment, but returns a path instead of
         * setting a field, so it can be called without a service instance. It returns the new
         * file's path on success, and imageUrl when the transcode fails or any exception occurs;
         * an unreadable file, for example, yields the input path unchanged.
         */
        fun compressImage(context: Context,contentResolver: ContentResolver,imageUrl: String): String {
            ExLog.ShowELog("UploadMonetizeAttachmentService", " compressImage static............. ");
            val mediaUrl = Uri.fromFile(File(imageUrl))
            val spectrum = Spectrum.make(
                SpectrumLogcatLogger(Log.INFO),
                DefaultPlugins.get());

            var imagePath = imageUrl
            try {
                contentResolver.openInputStream(mediaUrl).use { inputStream ->
                    val configuration = Configuration.Builder()
                        .setUseProgressive(true)
                        .setUseTrellis(true)
                        .setUseOptimizeScan(true)
                        .build()
                    val options = TranscodeOptions.Builder(EncodeRequirement(EncodedImageFormat.JPEG, 100))
                        .configuration(configuration)
                        .resize(ResizeRequirement.Mode.EXACT_OR_SMALLER, ImageSize(720, 720))
                        .build();

                    imagePath = MakeFileUtils.getDestinationImageFile(
                        context,
                        MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES
                    );
                    val result = spectrum.transcode(
                        EncodedImageSource.from(inputStream),
                        EncodedImageSink.from(imagePath),
                        options,
                        "upload_flow_callsite_identifier")
                    ExLog.ShowELog(" media11 spectrum image ", "" + result.isSuccessful())
                    if (result.isSuccessful()){
                        ExLog.ShowELog("", "compressImage ${File(imageUrl).length()} / ${File(imagePath).length()}")
                    }
                    else{
                        // On a failed transcode, the input path is returned instead of the
                        // destination path.
                        imagePath = imageUrl
                    }
                    return imagePath
                }
            } catch (ignore: Exception) {
                return imageUrl
            }
            return imagePath
        }
    }

}
