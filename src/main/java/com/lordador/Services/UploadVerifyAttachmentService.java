/*
 * Runs as a started Android service that takes up to four identity-proof files and a selfie named
 * in the start intent and uploads them one at a time to Firebase Storage under a secondary
 * Firebase app. It then submits the uploaded file names with the profile details to the badge
 * verification API. onStartCommand resets the per-run state, compresses image attachments, fills
 * verifyMap with the files to send and starts the chain. uploadVerifyData sends the first map
 * entry; its success callback removes that entry and calls uploadVerifyData again until the map is
 * empty, so only one upload is in flight at a time. The outcome reaches the rest of the app as a
 * local broadcast from sendMessage with status "1" or "0".
 */
package com.lordador.Services;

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
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.activitys.profile.views.ExUCropActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVerifyAttachmentService extends Service {

    public String filePath = "";
    String account_Link;
    String strCategory;
    String strUserFullName;
    String strUserEmail;
    String strAccountName;
    int mAccountType;
    String attachmentSelfeiUri;
    String Id_Proof1;
    String Id_Proof2;
    String Id_Proof3;
    String Id_Proof4;
    public List<AppDataModel> mAttachmentList = new ArrayList<>();
    MySession mySession;
    /**
     * Maps each local file path to "IdProof" or "SelfieProof". The LinkedHashMap's insertion order
     * sets the upload order, and two slots holding the same path share one entry, so that file is
     * uploaded once.
     */
    Map<String, String> verifyMap = new LinkedHashMap<>();
    /**
     * Collects each uploaded proof file name followed by a comma, e.g. "111.jpg,222.pdf,"; the
     * trailing comma is cut off when the final request is built.
     */
    StringBuffer Id_Proof_upload_names = new StringBuffer();
    /**
     * Receives the selfie's uploaded name; the queue holds at most one SelfieProof entry, so at
     * most one name is appended per run.
     */
    StringBuffer Selfie_Photo_name = new StringBuffer();
    /**
     * Counts upload failures across every file of one run, not per file; it is reset only in
     * onStartCommand.
     */
    private int uploadFailures = 0;

    @Override
    public void onCreate() {
        Log.d("", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mySession = new MySession(UploadVerifyAttachmentService.this);
        // The same service instance can receive several start commands, so the queue, both name
        // buffers and the failure count are reset before each run.
        verifyMap.clear();

        Id_Proof_upload_names = new StringBuffer();
        Selfie_Photo_name = new StringBuffer();
        uploadFailures = 0;
        // Picks the analytics event from the session's profile type, not from the Account_Type
        // extra read below.
        if (ExSession.getInstance(this).isBusinessProfile())
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON);
        else
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON);

        MyLog.ShowELog("UploadVerifyAttachmentService", "UploadVerifyAttachmentService onStartCommand");
        try {

            MyLog.printLogInFile("UploadVerifyAttachmentService ", " onStartCommand");

            if (intent.getExtras() != null) {
                BaseBundle extras = intent.getExtras();
                // Account_Type defaults to 0 when absent, and type 0 queues a selfie in
                // decideMediaToUpload.
                mAccountType = extras.getInt("Account_Type", 0);
                strAccountName = extras.getString("Profile_Name");
                strUserFullName = extras.getString("Full_Name");
                strUserEmail = extras.getString("Email_ID");
                strCategory = extras.getString("Category");
                account_Link = extras.getString(ExApiKeys.SM_Account_Link);

                MyLog.ShowELog("UploadVerifyAttachmentService ", " onStartCommand account_Link " + account_Link);

                // 0- IndividualAccount , 1- BusinessAccount , 2- Privacy Mode
                Id_Proof1 = extras.getString("Id_Proof1");
                Id_Proof2 = extras.getString("Id_Proof2");
                Id_Proof3 = extras.getString("Id_Proof3");
                Id_Proof4 = extras.getString("Id_Proof4");

                // Sizes are logged before and after compression so the effect of
                // compressAttachment can be compared in the log file.
                printAttachmentsFileSize();
                // Each call may replace the matching Id_Proof field with the compressed copy's
                // path; PDFs and failed compressions keep the original path.
                compressAttachment(1, Id_Proof1);
                compressAttachment(2, Id_Proof2);
                compressAttachment(3, Id_Proof3);
                compressAttachment(4, Id_Proof4);
                printAttachmentsFileSize();

                attachmentSelfeiUri = extras.getString("Selfie_Photo");
                ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                        "attachmentSelfeiUri " + attachmentSelfeiUri);
                ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                        "attachmentSelfeiUri " + new File(attachmentSelfeiUri).length());

                // The selfie is passed through the static compressImage, which hands back either
                // the compressed copy's path or the unchanged input path.
                attachmentSelfeiUri = compressImage(this,
                        this.getContentResolver(), attachmentSelfeiUri);

                ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                        "attachmentSelfeiUri " + attachmentSelfeiUri);
                ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                        "attachmentSelfeiUri " + new File(attachmentSelfeiUri).length());

            }

            // Compression must finish before the queue is built, because decideMediaToUpload uses
            // the current field values as map keys, and those keys are the files that get
            // uploaded.
            decideMediaToUpload();
            uploadVerifyData();


        } catch (Exception e) {
        }

        // START_STICKY asks Android to recreate the service if its process is killed.
        return START_STICKY;
    }

    /**
     * Writes a compressed copy to a new file under the app's image directory and returns that
     * path. If compression reports failure or throws, it returns filePathString unchanged.
     */
    public static String compressImage(Context mContext, ContentResolver
                                              contentResolver, String filePathString) {
        try {
            String destinationImageFile = MakeFileUtils.getDestinationImageFile(mContext, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
            ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(mContext, filePathString, destinationImageFile);
            ExLog.ShowELog(ExMessageUtils.class.getSimpleName() + " media11 compress image ", "" + imageCompressResult.isSuccessful());
            if (imageCompressResult.isSuccessful()) {
                ExLog.ShowELog(ExMessageUtils.class.getSimpleName(), "compressImage " + new File(filePathString).length() + " / " + new File(destinationImageFile).length());
                filePathString = destinationImageFile;
            }

        } catch (Exception e) {
        }
        return filePathString;
    }

    /**
     * Logs each proof file's size in whole megabytes. Integer division truncates, so 1,500,000
     * bytes becomes 1464 KB and then 1 MB, and any file under 1 MB logs 0. A missing file has
     * length 0.
     */
    private void printAttachmentsFileSize() {
        try {
            File file1 = new File(Id_Proof1);
            File file2 = new File(Id_Proof2);
            File file3 = new File(Id_Proof3);
            File file4 = new File(Id_Proof4);
            long fileLength1 = file1.length() / 1024 / 1024;
            long fileLength2 = file2.length() / 1024 / 1024;
            long fileLength3 = file3.length() / 1024 / 1024;
            long fileLength4 = file4.length() / 1024 / 1024;
            MyLog.printLogInFile("UploadVerifyAttachmentService ", " fileLength1 " + fileLength1);
            MyLog.printLogInFile("UploadVerifyAttachmentService ", " fileLength2 " + fileLength2);
            MyLog.printLogInFile("UploadVerifyAttachmentService ", " fileLength3 " + fileLength3);
            MyLog.printLogInFile("UploadVerifyAttachmentService ", "  fileLength4 " + fileLength4);
        } catch (Exception e) {
        }
    }

    /**
     * Compresses one proof image and stores the new path in the Id_Proof field chosen by
     * aFileIndex (1 to 4; any other index changes nothing). The .pdf test is case-sensitive, so a
     * name ending in ".PDF" is passed to the image compressor.
     */
    private void compressAttachment(int aFileIndex, String aFilePathString) {
        if (!aFilePathString.endsWith(".pdf")) {
            try {
                String destinationImageFile = MakeFileUtils.getDestinationImageFile(UploadVerifyAttachmentService.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(UploadVerifyAttachmentService.this, aFilePathString, destinationImageFile);
                MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + imageCompressResult.isSuccessful());
                if (imageCompressResult.isSuccessful()) {
                    MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + aFileIndex + " / " + aFilePathString + " / " + destinationImageFile);
                    if (aFileIndex == 1) {
                        Id_Proof1 = destinationImageFile;
                        MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + aFileIndex + " / " + Id_Proof1);
                    } else if (aFileIndex == 2) {
                        Id_Proof2 = destinationImageFile;
                        MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + aFileIndex + " / " + Id_Proof2);
                    } else if (aFileIndex == 3) {
                        Id_Proof3 = destinationImageFile;
                        MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + aFileIndex + " / " + Id_Proof3);
                    } else if (aFileIndex == 4) {
                        Id_Proof4 = destinationImageFile;
                        MyLog.ShowELog("UploadVerifyAttachmentService compress image ", "" + aFileIndex + " / " + Id_Proof4);
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the upload queue. A proof path is queued only when it is longer than one character,
     * so empty strings are skipped. The selfie is queued only for account types 0 and 2, so the
     * business type 1 sends no selfie.
     */
    private void decideMediaToUpload() {
        if (Id_Proof1.length() > 1) {
            verifyMap.put(Id_Proof1, "IdProof");
            ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                    "decideMediaToUpload Id_Proof1 " + Id_Proof1);
        }

        if (Id_Proof2.length() > 1) {
            verifyMap.put(Id_Proof2, "IdProof");
            ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                    "decideMediaToUpload Id_Proof2 " + Id_Proof2);
        }

        if (Id_Proof3.length() > 1) {
            verifyMap.put(Id_Proof3, "IdProof");
            ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                    "decideMediaToUpload Id_Proof3 " + Id_Proof3);
        }
        if (Id_Proof4.length() > 1) {
            verifyMap.put(Id_Proof4, "IdProof");
            ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                    "decideMediaToUpload Id_Proof4 " + Id_Proof4);
        }
        if (mAccountType == 0 || mAccountType == 2) {
            verifyMap.put(attachmentSelfeiUri, "SelfieProof");
            ExLog.ShowELog(UploadVerifyAttachmentService.class.getSimpleName(),
                    "decideMediaToUpload SelfieProof " + attachmentSelfeiUri);
        }
    }

    // Uploads the first pending attachment; the success callback continues with the rest
    private void uploadVerifyData() {
        try {
            // Only the first entry is taken. With an empty map nothing is uploaded and no
            // broadcast is sent.
            Iterator<Map.Entry<String, String>> iterator = verifyMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String path = entry.getKey();
                String bType = entry.getValue();

                // FirebaseApp.getInstance looks the app up by name and needs the "secondary" app
                // to be initialised already, so the init check runs first on every call.
                ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(UploadVerifyAttachmentService.this);
                FirebaseApp secondaryApp = FirebaseApp.getInstance("secondary");

                FirebaseAuth mAuth = FirebaseAuth.getInstance(secondaryApp);
                // Sign-in starts only when no user is signed in on the secondary app, and it is
                // not awaited: the upload below is issued in the same call.
                if (mAuth.getCurrentUser() == null) {
                    mAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " uploadVerifyData onSuccess " + authResult.toString());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " uploadVerifyData onFailure " + e.toString());
                        }
                    });
                }

                FirebaseStorage storage = FirebaseStorage.getInstance(secondaryApp);


                String extension = ".jpg";
                if (path.endsWith(".pdf"))
                    extension = ".pdf";
                // The stored name is the current millisecond count plus the extension, e.g.
                // 1234567.jpg. This same name is later reported to the server.
                String filename = System.currentTimeMillis() + extension;

                StorageReference storageReference = storage.getReference();
                Uri file = Uri.fromFile(new File(path));

                // The folder template comes from a remote credential parameter, Badge_Documents
                // for proofs and Badge_Selfie otherwise. Its {token_key} placeholder is replaced
                // by the session's token key, e.g. "docs/{token_key}" with key "k1" gives
                // "docs/k1/1234567.jpg".
                String mFolderPath = "";
                if (bType.equals("IdProof")) {
                    mFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadVerifyAttachmentService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Documents.toString());
                } else {
                    mFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(UploadVerifyAttachmentService.this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Badge_Selfie.toString());
                }
                String userPrivateKey = mySession.getString(ExApiKeys.User_TokenKey);
                mFolderPath = mFolderPath.replace("{token_key}", userPrivateKey);
                StorageReference riversRef = storageReference.child(mFolderPath + "/" + filename);

                // The content type uses the same .pdf test as the extension, so a PDF gets
                // application/pdf and every other file image/jpg.
                String mimeType = "image/jpg";
                if (path.endsWith(".pdf"))
                    mimeType = "application/pdf";

                UploadTask uploadTask = riversRef.putFile(file, new StorageMetadata.Builder().setContentType(mimeType)
                        .setCacheControl(ExApiUrls.Firebase_Cache_Control).build());

                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // The type captured from this entry decides which buffer records the
                        // stored name; proof names get a separator because several can be sent.
                        if (bType.equals("IdProof")) {
                            Id_Proof_upload_names.append(filename);
                            Id_Proof_upload_names.append(",");
                        } else {
                            Selfie_Photo_name.append(filename);
                        }

                        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "uploadVerifyData upload onSuccess verifyMap " + verifyMap.size());
                        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "Id_Proof_upload_names " + Id_Proof_upload_names.toString());
                        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "Selfie_Photo_name " + Selfie_Photo_name.toString());

                        // The entry is removed by path before the size check. With entries left
                        // the next upload starts; otherwise the verification request is sent once,
                        // from this final callback.
                        verifyMap.remove(path);
                        if (verifyMap.size() > 0)
                            uploadVerifyData();
                        else {

                            // The request carries the token and private key from ExSession, the
                            // profile fields from the intent, the selfie name for every type
                            // except 1, and the proof names joined by commas.
                            HashMap<String, String> params = new HashMap<>();
                            params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(UploadVerifyAttachmentService.this).getString(ExApiKeys.User_TokenKey));
                            params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(UploadVerifyAttachmentService.this).getString(ExApiKeys.User_Private_Key));
                            params.put("Account_Type", "" + mAccountType);
                            params.put("Profile_Name", strAccountName);
                            params.put("Full_Name", strUserFullName);
                            params.put("Email_ID", strUserEmail);
                            params.put("Category", strCategory);
                            params.put("SM_Account_Link", account_Link);
                            if (mAccountType != 1)
                                params.put("Selfie_Photo", Selfie_Photo_name.toString());
                            // Drops the trailing comma, e.g. "111.jpg,222.jpg," becomes
                            // "111.jpg,222.jpg".
                            params.put("Id_Proof", Id_Proof_upload_names.toString().substring(0, Id_Proof_upload_names.length() - 1));
                            UserModuleApiRepo.Companion.getInstance().apiUserModule(UploadVerifyAttachmentService.this, params, ExApiUrls.UserModuleEAN.userBadgeVerifyRequest.getAction(), ExApiUrls.UserModuleEAN.userBadgeVerifyRequest.name(), new ResponseListener() {
                                @Override
                                public void getResponse(String response, String ApiTag) throws JSONException {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                                        if (status) {
                                            sendMessage("1", jsonObject.optString("message"));
                                        } else {
                                            sendMessage("0", jsonObject.optString("message"));
                                        }
                                    } catch (Exception e) {
                                        sendMessage("0", "");
                                    }
                                }

                                @Override
                                public void getResponseError(String errorCause, String ApiTag) {
                                    try {
                                        sendMessage("0", "");
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "uploadVerifyData upload onFailure");
                        // The failed file is tried again up to three times in all (the first try
                        // can come before the anonymous sign-in completes); then the failure is
                        // reported.
                        if (++uploadFailures <= 3 && verifyMap.size() > 0) {
                            uploadVerifyData();
                        } else {
                            sendMessage("0", "");
                        }
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sends the outcome as an in-process local broadcast with action
     * ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD. Receivers read the status ("1" success, "0" failure)
     * and the server message, which is empty on errors.
     */
    private void sendMessage(String status, String message) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra(ExApiKeys.Message, message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Acts only on responses whose tag equals BADGE_VERIFICATION_DATA_SUBMIT, ignoring case; other
     * tags are dropped. An unparsable body broadcasts nothing here, unlike the inline listener
     * used for the final request.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        @Override
        public void getResponse(String response, String ApiTag) {
            if (ApiTag.equalsIgnoreCase(ExApiTags.BADGE_VERIFICATION_DATA_SUBMIT)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExLog.ShowELog(ApiTag, "" + response);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);

                    if (status)
                        sendMessage("1", jsonObject.optString("message"));
                    else
                        sendMessage("0", jsonObject.optString("message"));

                } catch (Exception e) {

                }
            }
        }

        @Override
        public void getResponseError(String errorCause, String ApiTag) {
            // Failure is broadcast first and the cause is logged afterwards.
            sendMessage("0", "");
            MyLog.ShowELog(" Data Response Error", errorCause);
        }
    };

}
