/*
 * Runs as a started Android service that uploads a verification step's selfie and identity
 * documents to Firebase Storage, then submits the step's details with the stored file names.
 * onStartCommand reads the intent extras and compresses the local selfie and local document
 * images. It queues each of them in verifyMap in insertion order, while entries that already point
 * under ExApiUrls.BaseMediaUrl are set aside unchanged. uploadVerifyData uploads one queued file
 * at a time: each success removes its entry and calls uploadVerifyData again, and once the queue
 * is empty the rebuilt details JSON goes to MonetizeApiRepo. Results reach the screen through
 * sendMessage as a local broadcast, and onStartCommand resets the shared queue, name sets and
 * failure counter before each run.
 */
package com.lorrenia.monetisemod.apply;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadMonetizeAttachmentService extends Service {

    /**
     * Public field left at its empty default; the document loop in onStartCommand declares a local
     * of the same name that shadows it.
     */
    public String filePath = "";
    int mStepID;
    String attachmentSelfieUri;
    String detailsData;
    int nextStepID;
    int stepStatus;
    String TAG = UploadMonetizeAttachmentService.class.getSimpleName();
    ExSession mySession;
    /**
     * Document entries that already start with ExApiUrls.BaseMediaUrl; they are never uploaded and
     * are merged into the Attach_Document names once the last upload succeeds, and being a set, a
     * URL listed twice is sent once.
     */
    Set<String> nonAttachmentArray = new HashSet<>();

    /**
     * Path queued for slots 1 to 4, in the order local documents are met in Attach_Document;
     * written by compressAttachment.
     */
    String Id_Proof1, Id_Proof2, Id_Proof3, Id_Proof4;
    /**
     * Upload queue mapping a local file path to its kind, "SelfieProof" or "IdProof"; the
     * LinkedHashMap keeps insertion order, so the selfie, put in first, goes before the documents,
     * which follow in array order, and two entries with the same path collapse into one.
     */
    Map<String, String> verifyMap = new LinkedHashMap<>();
    /**
     * Storage file names of uploaded documents; as a HashSet it does not keep upload order, so the
     * Attach_Document array built from it can come out in any order.
     */
    Set<String> Id_Proof_upload_names = new HashSet<>();
    /**
     * Collects the selfie's storage file name on each SelfieProof success; only a non-empty value
     * replaces Selfie in the submitted details.
     */
    StringBuffer Selfie_Photo_name = new StringBuffer();
    /**
     * Counts upload failures across the whole queue of one run, not per file; only onStartCommand
     * resets it, so two failures on the selfie leave one retry for the documents.
     */
    private int uploadFailures = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mySession = new ExSession(UploadMonetizeAttachmentService.this);

        // A started service instance can receive several start commands, so the previous run's
        // queue, names and failure count are dropped before anything is queued.
        verifyMap.clear();
        Id_Proof_upload_names = new HashSet<>();
        Selfie_Photo_name = new StringBuffer();
        uploadFailures = 0;

        // The analytics event differs for business and individual profiles and is logged before
        // the extras are checked, so it fires even when nothing is uploaded.
        if (ExSession.getInstance(UploadMonetizeAttachmentService.this).isBusinessProfile())
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON);
        else
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON);

        ExLog.ShowELog(TAG, "" + TAG + " onStartCommand");
        nonAttachmentArray.clear();

        try {
            ExLog.printLogInFile(TAG, " onStartCommand");
            // When the intent has no extras nothing is queued, uploaded or broadcast.
            if (intent.getExtras() != null) {
                BaseBundle bundle = intent.getExtras();

                mStepID = bundle.getInt("stepID", 0);
                nextStepID = bundle.getInt("nextStepID", 0);
                stepStatus = bundle.getInt("stepStatus");
                detailsData = bundle.getString("detailsData");
                attachmentSelfieUri = bundle.getString("Selfie_Photo");

                ExLog.ShowELog(TAG, "attachmentSelfieUri " + attachmentSelfieUri + " stepStatus " + stepStatus + " mStepID " + mStepID + " nextStepID " + nextStepID);

                // An empty selfie or one already at a BaseMediaUrl address is not uploaded; the
                // details then keep whatever Selfie value detailsData already holds.
                if (attachmentSelfieUri != null && !attachmentSelfieUri.isEmpty() && !attachmentSelfieUri.startsWith(ExApiUrls.BaseMediaUrl)) {
                    ExLog.ShowELog(TAG, "attachmentSelfieUri " + new File(attachmentSelfieUri).length());
                    // compressImage falls back to the original path when compression fails, so a
                    // local selfie is always queued, under the compressed copy's path when one was
                    // made.
                    attachmentSelfieUri = compressImage(UploadMonetizeAttachmentService.this, getContentResolver(), attachmentSelfieUri);
                    ExLog.ShowELog(TAG, "attachmentSelfieUri " + attachmentSelfieUri);
                    ExLog.ShowELog(TAG, "attachmentSelfieUri " + new File(attachmentSelfieUri).length());

                    verifyMap.put(attachmentSelfieUri, "SelfieProof");
                    ExLog.ShowELog(TAG, "decideMediaToUpload " + "SelfieProof verifyMap " + verifyMap.get(attachmentSelfieUri));
                }

                // detailsData must be JSON holding an Attach_Document array; bad JSON or a missing
                // key throws here and is broadcast as status "0" with message "ERROR".
                JSONObject DetailsDatajsonObj = new JSONObject(detailsData);
                JSONArray attachDocument = DetailsDatajsonObj.getJSONArray("Attach_Document");

                ExLog.ShowELog(TAG, "attachDocument Array " + attachDocument);

                if (attachDocument.length() > 0) {

                    // mmm counts only local documents and is raised before the call, so it is the
                    // 1-based slot handed to compressAttachment; for [remote URL, a.jpg, b.pdf]
                    // the slots are 1 and 2.
                    int mmm = 0;
                    for (int i = 0; i < attachDocument.length(); i++) {

                        String filePath = attachDocument.getString(i);
                        ExLog.ShowELog(TAG, "filePath_" + i + " = " + filePath);

                        if (filePath != null && !filePath.isEmpty()) {
                            if (filePath.startsWith(ExApiUrls.BaseMediaUrl)) {
                                ExLog.ShowELog(TAG, "" + ("filePath_" + i + " For nonAttachmentArray befor " + nonAttachmentArray.size()));
                                nonAttachmentArray.add(filePath);
                                ExLog.ShowELog(TAG, "" + ("filePath_" + i + " For nonAttachmentArray after Size " + nonAttachmentArray.size()));

                            } else {
                                ExLog.ShowELog(TAG, "filePath_" + mmm + " For Uploading");
                                mmm++;
                                compressAttachment(mmm, filePath);
                            }
                        }

                        // The upload starts only after the last element is handled, so every local
                        // document is queued first; the test sits outside the empty-path check, so
                        // a trailing empty or remote entry still triggers it.
                        if (i == attachDocument.length() - 1) {
                            uploadVerifyData();
                        }
                    }
                } else {
                    // With no documents the queue holds at most the selfie, and uploadVerifyData
                    // handles an empty queue itself.
                    uploadVerifyData();
                }
            }
        } catch (Exception e) {
            // Any exception while reading extras, parsing or compressing is reported as failure
            // with message "ERROR".
            sendMessage("0", "ERROR");
            ExLog.ShowELog(TAG, " onStartCommand Exception  " + e.getMessage());
        }

        // START_STICKY asks the system to recreate the service and call onStartCommand again if
        // its process is killed.
        return START_STICKY;
    }

    /**
     * Writes a compressed copy to a new destination file from MakeFileUtils and returns that path;
     * when compression reports failure or throws, imagePath is returned unchanged.
     */
    public static String compressImage(Context context,
                                       ContentResolver contentResolver, String imagePath) {

        ExLog.ShowELog("UploadMonetizeAttachmentService", " compressImage static............. ");
        String destinationImagePath = null;
        try {
            destinationImagePath = MakeFileUtils.getDestinationImageFile(context,
                    MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);

            ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(
                    context, imagePath, destinationImagePath);

            ExLog.ShowELog(" media11 compress image ", "" + imageCompressResult.isSuccessful());

            if (imageCompressResult.isSuccessful()) {
                ExLog.ShowELog("", "compressImage " + new File(imagePath).length() + " / " + new File(destinationImagePath).length());
                return destinationImagePath;
            }
        } catch (Exception e) {
        }
        return imagePath;
    }

    /**
     * Queues one local document under slot mmm: a .pdf path is queued as it is, and any other file
     * is compressed so that only the compressed copy is queued. Only slots 1 to 4 are handled, so
     * a fifth local document is not queued, and an image whose compression fails or throws is
     * dropped with no broadcast.
     */
    private void compressAttachment(int mmm, String filePath) {

        ExLog.ShowELog(TAG, " compressAttachment............. ");

        if (!filePath.isEmpty()) {

            if (filePath.endsWith(".pdf")) {
                if (mmm == 1) {
                    Id_Proof1 = filePath;
                    verifyMap.put(filePath, "IdProof");
                } else if (mmm == 2) {
                    Id_Proof2 = filePath;
                    verifyMap.put(filePath, "IdProof");
                } else if (mmm == 3) {
                    Id_Proof3 = filePath;
                    verifyMap.put(filePath, "IdProof");
                } else if (mmm == 4) {
                    Id_Proof4 = filePath;
                    verifyMap.put(filePath, "IdProof");
                }
            } else {

                try {
                    String destinationImagePath = MakeFileUtils.getDestinationImageFile(this,
                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);

                    ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(
                            this, filePath, destinationImagePath);

                    ExLog.ShowELog(TAG + " compress image ", "" + imageCompressResult.isSuccessful());

                    if (imageCompressResult.isSuccessful()) {
                        ExLog.ShowELog(TAG + " compress image ", mmm + " / " + filePath + " / " + destinationImagePath);

                        if (mmm == 1) {
                            Id_Proof1 = destinationImagePath;
                            verifyMap.put(destinationImagePath, "IdProof");
                            ExLog.ShowELog(TAG + " compress image ", mmm + " / " + Id_Proof1);
                        } else if (mmm == 2) {
                            Id_Proof2 = destinationImagePath;
                            verifyMap.put(destinationImagePath, "IdProof");
                            ExLog.ShowELog(TAG + " compress image ", mmm + " / " + Id_Proof2);
                        } else if (mmm == 3) {
                            Id_Proof3 = destinationImagePath;
                            verifyMap.put(destinationImagePath, "IdProof");
                            ExLog.ShowELog(TAG + " compress image ", mmm + " / " + Id_Proof3);
                        } else if (mmm == 4) {
                            Id_Proof4 = destinationImagePath;
                            verifyMap.put(destinationImagePath, "IdProof");
                            ExLog.ShowELog(TAG + " compress image ", mmm + " / " + Id_Proof4);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uploads the first entry of verifyMap on the secondary FirebaseApp; every callback calls this
     * method again or reports, so the queue drains one file at a time and the last success submits
     * the details.
     */
    private void uploadVerifyData() {

        try {
            ExLog.ShowELog(TAG, " uploadVerifyData............. " + "verifyMap size " + verifyMap.size());

            // Only the first pending entry is uploaded here; the success callback continues with the rest.
            for (Map.Entry<String, String> entry : verifyMap.entrySet()) {

                String mFilePath = entry.getKey();
                String mDocumentFor = entry.getValue();

                // The app named "secondary" must exist before FirebaseApp.getInstance looks it up
                // by name, which throws when no such app is registered.
                ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);
                FirebaseApp secondaryApp = FirebaseApp.getInstance("secondary");
                FirebaseAuth secondaryAuth = FirebaseAuth.getInstance(secondaryApp);

                // Anonymous sign-in is only started, not awaited; putFile below runs straight away
                // with whatever user is current at that moment.
                if (secondaryAuth.getCurrentUser() == null) {
                    secondaryAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            ExLog.ShowELog(TAG, " uploadVerifyData onSuccess " + authResult.toString());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ExLog.ShowELog(TAG, " uploadVerifyData onFailure " + e.toString());
                        }
                    });
                }

                FirebaseStorage firebaseStorageInstance;
                firebaseStorageInstance = FirebaseStorage.getInstance(secondaryApp);

                // The stored object is named by the current time in milliseconds, as
                // "<millis>.pdf" or "<millis>.jpg"; any non-.pdf file, compressed images included,
                // gets .jpg and the image/jpg content type below.
                String FileName = System.currentTimeMillis() + (mFilePath.endsWith(".pdf") ? ".pdf" : ".jpg");

                StorageReference storageReference = firebaseStorageInstance.getReference();
                Uri file = Uri.fromFile(new File(mFilePath));
                // The folder template comes from a stored credential parameter, one for IdProof
                // and one for the selfie; {token_key} is replaced with the session's user token
                // key and the file name is appended after a slash.
                String storagePath = (mDocumentFor.equals("IdProof") ?
                        ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadMonetizeAttachmentService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Documents.toString())
                        : ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadMonetizeAttachmentService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Selfie.toString()))
                        .replace("{token_key}", mySession.getString(ExApiKeys.User_TokenKey)) + "/" + FileName;
                final StorageReference fileReference = storageReference.child(storagePath);

                ExLog.ShowELog("", " $storagePath" + storagePath);

                {
                    fileReference.putFile(file, new StorageMetadata.Builder().setContentType(mFilePath.endsWith(".pdf") ? "application/pdf" : "image/jpg").setCacheControl(ExApiUrls.Firebase_Cache_Control).build())
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                    if (mDocumentFor.equals("IdProof")) {
                                        Id_Proof_upload_names.add(FileName);
                                    } else {
                                        Selfie_Photo_name.append(FileName);
                                    }

                                    ExLog.ShowELog(TAG, "uploadVerifyData upload onSuccess verifyMap " + verifyMap.size());
                                    ExLog.ShowELog(TAG, "Id_Proof_upload_names " + Id_Proof_upload_names.toString());
                                    ExLog.ShowELog(TAG, "nonAttachmentArray " + nonAttachmentArray.toString());
                                    ExLog.ShowELog(TAG, "Selfie_Photo_name " + Selfie_Photo_name.toString());

                                    // Removing the finished path before the emptiness check moves
                                    // the queue on, so the next call picks the following entry.
                                    verifyMap.remove(mFilePath);
                                    if (!verifyMap.isEmpty()) {
                                        uploadVerifyData();
                                    } else {
                                        JSONObject detailsJSONObject = null;
                                        try {
                                            // Kept remote URLs join the uploaded names only here,
                                            // so the submitted Attach_Document holds both; when
                                            // that set is still empty the original array in
                                            // detailsData is left in place.
                                            if (!nonAttachmentArray.isEmpty()) {
                                                Id_Proof_upload_names.addAll(nonAttachmentArray);
                                            }
                                            // Parsing the original detailsData again means every
                                            // other field is sent exactly as it arrived.
                                            detailsJSONObject = new JSONObject(detailsData);

                                            if (Selfie_Photo_name != null && Selfie_Photo_name.length() > 0) {
                                                detailsJSONObject.put("Selfie", Selfie_Photo_name);
                                            }
                                            if (!Id_Proof_upload_names.isEmpty()) {
                                                detailsJSONObject.put("Attach_Document", new JSONArray(Id_Proof_upload_names));
                                            }
                                        } catch (JSONException e) {
                                            try {
                                                detailsJSONObject = new JSONObject(detailsData);
                                            } catch (JSONException ex) {
                                                throw new RuntimeException(ex);
                                            }
                                            throw new RuntimeException(e);
                                        }

                                        ExLog.ShowELog("updateDetailsData", "updateDetailsData " + detailsJSONObject);

                                        MonetizeApiRepo monetizeApiRepo = new MonetizeApiRepo();
                                        // Submits with the fixed arguments 3 and 1; the server's
                                        // status flag and message are forwarded as "1" or "0",
                                        // while an unparseable response or a request error becomes
                                        // "0" with an empty message.
                                        monetizeApiRepo.apiSubmitVerofocationStepDataMain(UploadMonetizeAttachmentService.this,
                                                ExSession.getInstance(UploadMonetizeAttachmentService.this).getUserId(), 3, 1, detailsJSONObject,
                                                new ResponseListener() {
                                                    @Override
                                                    public void getResponse(String response, String extra) throws JSONException {

                                                        try {

                                                            JSONObject jsonObject = new JSONObject(response);

                                                            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                                                sendMessage("1", "" + jsonObject.optString("message"));
                                                            } else {
                                                                sendMessage("0", "" + jsonObject.optString("message"));
                                                            }
                                                        } catch (Exception e) {
                                                            sendMessage("0", "");
                                                        }
                                                    }

                                                    @Override
                                                    public void getResponseError(String response, String extra) {
                                                        try {
                                                            sendMessage("0", "");
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                        );

                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    ExLog.ShowELog(TAG, "uploadVerifyData upload onFailure");
                                    // The failed entry is left in verifyMap, so the same file is
                                    // first in line and is tried again on the next call, up to three
                                    // times in all (the first try can come before the anonymous
                                    // sign-in completes); then the failure is reported.
                                    if (++uploadFailures <= 3 && !verifyMap.isEmpty()) {
                                        uploadVerifyData();
                                    } else {
                                        sendMessage("0", "");
                                    }
                                }
                            });
                }
                return;
            }
            // Nothing was queued: no local selfie, and no local document that could be prepared.
            // The screen is told, as for a failed upload.
            sendMessage("0", "");
        } catch (Exception e) {
            // An exception while preparing an upload is only logged; no broadcast goes out from
            // this path.
            ExLog.ShowELog(TAG, "" + TAG + " uploadVerifyData Exception " + e);
        }
    }


    /**
     * Sends the result as a local broadcast on ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD carrying
     * status "1" or "0", the nextStepID read from the start extras, and the server message,
     * "ERROR" or an empty string; LocalBroadcastManager delivers it only to receivers inside this
     * app's process.
     */
    private void sendMessage(String status, String message) {
        ExLog.ShowELog(TAG, TAG + " Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, nextStepID);
        intent.putExtra(ExApiKeys.Message, message);
        LocalBroadcastManager.getInstance(UploadMonetizeAttachmentService.this).sendBroadcast(intent);
    }
}
